/*
 * Builds a shopping-cart action from a product carried in the shoppingcart query parameter, then
 * opens the cart for it when run. The parameter is Base64-decoded, passed through
 * CommonUtils.decryptResp and parsed into a Product with Gson.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.Gson;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.util.CommonUtils;

import cn.galnenix.ss.Navigator;

public class ShoppingCartAction extends BaseAction2 {
    private final Product product;

    public static ShoppingCartAction create(Activity context, Uri uri) {
        String dataStr = uri.getQueryParameter("shoppingcart");
        Product product = null;
        // Any exception while decoding, decrypting or parsing is swallowed, which leaves product
        // null so that run returns without opening anything.
        try {
            String product_ = CommonUtils.decryptResp(new String(Base64.decode(dataStr, Base64.DEFAULT)));
            Gson gson = new Gson();
            product = gson.fromJson(product_, Product.class);
        } catch (Exception e) {

        }
        return new ShoppingCartAction(context, product);
    }

    private ShoppingCartAction(Activity context, Product product) {
        super(context);
        this.product = product;
    }

    @Override
    public void run() {
        if (product == null) {
            return;
        }
        Navigator.openShoppingCart(context, product);
    }
}
