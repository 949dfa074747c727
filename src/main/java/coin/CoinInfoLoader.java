package coin;

import android.content.Context;

import user.EnvManager;

/**
 * Stand-in for the pay service's coin balance query (a billing service: the tree holds neither
 * its protocol nor its address). It answers unpaid: the signed-in user's balance is set to 0.
 */
public class CoinInfoLoader {

    public void load(Context context) {
        // Each load sets the balance to 0, whatever the context.
        EnvManager.setCoinCount(0);
    }
}
