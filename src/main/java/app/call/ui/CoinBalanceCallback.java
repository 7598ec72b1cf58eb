package app.call.ui;

import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;

import k.b_2;
import k.d_2;
import k.u;

public class CoinBalanceCallback implements d_2<MainLogin> {
    public final CallFragment fragment;

    public CoinBalanceCallback(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<MainLogin> call, u<MainLogin> response) {
        // Any exception while reading the response, such as a null value, is printed and the coin
        // text keeps its previous value.
        try {
            if (response.a().isSuccess()) {
                fragment.coinsText.setText("" + response.a().getData().getCoin());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so the coin text is left unchanged.
     */
    @Override
    public void a(b_2<MainLogin> call, Throwable t) {

    }
}
