/*
 * Declares a command receiver taking an int code and a Bundle.
 */
package com.zaltatro.framework.service.ipc.iservice.sands;

import android.os.Bundle;

/**
 * ISand是一部分功能的集合
 */
public interface ISand {
	
	public interface who
	{
	}
	
	
	public interface key
	{
	}
	
	void onCommand(int what, Bundle data);
}
