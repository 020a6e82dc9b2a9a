/*
 * A plain Activity that calls the framework's onCreate first, as required, then inflates its one
 * layout resource as content.
 */
package cn.galnenix.ss.morerubbish.auhudlb37;

import android.app.Activity;
import android.os.Bundle;

import cn.galnenix.ss.R;

public class Aqwcpbb27Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obscure_cn_galnenix_ss_morerubbish_auhudlb37_activity_aqwcpbb27);
    }
}
