// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider of AndroidPicker, which is
// not served: the data of the three linked wheels: the second depends on the
// first item, the third on the first two.
package com.github.gzuliyujiang.wheelpicker.contract;

import java.util.List;

public interface LinkageProvider {
    boolean thirdLevelVisible();

    List<?> provideFirstData();

    List<?> linkageSecondData(int firstIndex);

    List<?> linkageThirdData(int firstIndex, int secondIndex);
}
