/*
 * Wires skin support into one Activity. The constructor installs a merged factory on the
 * Activity's inflater, so views marked for skinning are created and recorded by a KGSkinFactory,
 * and it registers a listener with the global skin manager. When the manager reports a skin
 * change, that listener moves to the main thread if needed and reapplies the main factory. It then
 * notifies the Activity through a weak wrapper and updates each collateral factory. The engine
 * must be built before setContentView, and destroy unregisters the listener.
 */
package com.zaltatro.skinlib.engine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.skinlib.INoProguard;
import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.skinlib.listener.IKGSkinChangedListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class KGSkinEngine implements INoProguard{

    private KGSkinFactory mKGSkinFactory;
    /**
     * Extra factories that are updated and cleaned up together with the main one; every access
     * synchronizes on the list itself, so additions and removals never overlap the update loop.
     */
    private List<KGSkinFactory> mCollateralFactorys = new ArrayList<KGSkinFactory>();
    /**
     * Registered with the skin manager in init. As an anonymous inner class it holds a reference
     * to this engine, so it must be removed in destroy.
     */
    private IKGSkinChangedListener mDefaultSkinChangedListener = new IKGSkinChangedListener(){
        @Override
        public void onSkinAllChanged() {
            // In every method of this class, though not in the constructor, a supported proxy
            // result returns before the method's own logic runs.
            if(SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268104744440862L).isSupported){
                return;
            }

            if(mKGSkinFactory != null){
                // Applying a skin touches views, so a call arriving from a background thread is
                // posted to the main-thread handler instead of running here.
                if(Looper.getMainLooper() != Looper.myLooper()){
                    mUIHandler.post(new Runnable(){
                        @Override
                        public void run() {
                            onSkinAllChangedUIThread();
                        }
                    });
                }else{
                    onSkinAllChangedUIThread();
                }
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so this handler already exists when init
     * registers the listener.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

	/**
	 * A weak wrapper, so the engine reaches the ISkinListener, and through it the Activity, only
	 * weakly.
	 */
	private ISkinListener mWeakSkinListener;
	public KGSkinEngine(ISkinListener skinListener){
		init(skinListener);
		mWeakSkinListener = new WeakSkinListener(skinListener);
	}
	
	private void init(ISkinListener skinListener){

        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(skinListener, this, 268113334375960L).isSupported){
            return;
        }

		Activity activity = skinListener.getActivity();

        // Without an Activity or inflater, nothing is installed and no listener is registered.
        // mKGSkinFactory then stays null, so skin-change callbacks do nothing.
        if(activity == null || activity.getLayoutInflater() == null){
            return;
        }
		
		// An inflater accepts only one factory, so a factory that is already set means
		// setContentView or another library ran first; this is treated as a fatal ordering error.
		if (activity.getLayoutInflater().getFactory() != null) {

			// 如果该Activity有别的第三方库以及设置过Factory
			throw new RuntimeException("this method should called before setContentView");

		} else {
			setFactory(activity);
			// 注意：这个引用，从KGSkinManager持有，移除的时候一定要侦听回来
			KGSkinEnv.getInstance().getKGSkinManager().addListener(mDefaultSkinChangedListener);
		}
	}

    private void onSkinAllChangedUIThread(){
        if(SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268109039408159L).isSupported){
            return;
        }

        // The order is: main factory first, then the Activity callback, then the collateral
        // factories, all on the main thread.
        mKGSkinFactory.updateSkin();
        mWeakSkinListener.onChangedSkinNotifer();

        synchronized (mCollateralFactorys){
            for (KGSkinFactory factory:mCollateralFactorys) {
                factory.updateSkin();
            }
        }
    }

    private void setFactory(Activity activity) {

        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(activity, this, 268117629343257L).isSupported){
            return;
        }

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        mKGSkinFactory = new KGSkinFactory();
        if (null != layoutInflater && null == layoutInflater.getFactory()) {
            // The skin factory gets the first try. The Activity, itself a LayoutInflater.Factory,
            // handles the views the skin factory declines, which are those without a skin flag.
            layoutInflater.setFactory(new KGFactoryMerger(mKGSkinFactory, activity));// 自己的factory和activity
        }
    }
	
	public void addCollateralFactory(KGSkinFactory collateralFactory) {

        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(collateralFactory, this, 268121924310554L).isSupported){
            return;
        }

        // Null is ignored. Duplicates are not checked, so a factory added twice is updated twice.
        if (collateralFactory == null) {
            return;
        }
        synchronized (mCollateralFactorys) {
            mCollateralFactorys.add(collateralFactory);
        }
    }

    public void destroy(){

        if(SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268130514245148L).isSupported){
            return;
        }

        // This only unregisters from the manager; the factory installed on the inflater stays in
        // place.
        KGSkinEnv.getInstance().getKGSkinManager().removeListener(mDefaultSkinChangedListener);
	}

    public void removeView(View v) {
        if(SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(v, this, 268126219277851L).isSupported){
            return;
        }

        // The view is removed from every factory, because removeItem simply does nothing for a
        // view it does not hold.
        if (null != mKGSkinFactory) {
            mKGSkinFactory.removeItem(v);
        }
        synchronized (mCollateralFactorys) {
            for (KGSkinFactory mCollateralFactory : mCollateralFactorys) {
                mCollateralFactory.removeItem(v);
            }
        }
    }
}
