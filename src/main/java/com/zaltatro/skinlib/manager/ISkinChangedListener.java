/*
 * Contract for registering and unregistering IKGSkinChangedListener callbacks, which KGSkinManager
 * implements.
 */
package com.zaltatro.skinlib.manager;

import com.zaltatro.skinlib.listener.IKGSkinChangedListener;

public interface ISkinChangedListener {
    
	public void addListener(IKGSkinChangedListener listener);
	
	public void removeListener(IKGSkinChangedListener listener);
	
}
