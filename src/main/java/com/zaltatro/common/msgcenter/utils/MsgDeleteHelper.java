/*
 * Deletes queued messages on a background thread. deleteMessages hands a new DeleteTask to
 * ThreadPoolManager, and the task reads each tag's pending id list from MsgCacheStore and sends it
 * to MsgDelProtocol. Only a response with status 1 prunes the stored list, so ids stay queued
 * until a delete for them succeeds. getInstance hands out one shared MsgDeleteHelper, created on
 * first use.
 */
package com.zaltatro.common.msgcenter.utils;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.protocol.MsgDelProtocol;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import user.EnvManager;

public class MsgDeleteHelper
{
	private final String logTag = "MsgDeleteHelper";
	
	private MsgDeleteHelper() {}

    /**
     * volatile makes an assigned instance visible to other threads.
     */
    private static volatile MsgDeleteHelper instance = null;

    public static MsgDeleteHelper getInstance() {
    	if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 151152784764432L);
			if (proxyResult.isSupported) {
				return (MsgDeleteHelper) proxyResult.result;
			}
		}
        if (instance == null) {
            instance = new MsgDeleteHelper();
        }
        return instance;
    }
    
    public void deleteMessages()
    {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 151195734437906L).isSupported) {
			return;
		}
    	// Each call builds a fresh task, so no state carries over between runs.
    	DeleteTask task = new DeleteTask();
    	ThreadPoolManager.getInstance().executeTask(task);
    }
    
    /**
     * syncAll chooses between deleting the queued lists of three fixed tags and deleting
     * pendingEntity alone.
     */
    private class DeleteTask implements Runnable{
    	private MsgEntity pendingEntity;
    	private boolean syncAll = true;
    	
    	public DeleteTask(){
    		
    	}
    	
    	public void deleteMsgs(String tag, long[] ids, boolean includeOfflineMsg)
    	{
			if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(tag, ids, includeOfflineMsg, this, 150195007043089L).isSupported) {
				return;
			}
    		// A null result or any status other than 1 leaves the stored ids as they are, so a
    		// later run sends them again.
    		MsgDelProtocol.DeleteResult result = MsgDelProtocol.deleteMessagesByTag(tag, ids);
    		if (result != null && result.status == 1)
    		{
    			// When the whole list went out in one request, the tag's key is cleared; when only
    			// a chunk went out, just that chunk's ids are removed so the rest of the list
    			// survives.
    			if (includeOfflineMsg)
    			{
    				MsgCacheStore.clearMsgIds(EnvManager.getUserId(), tag);
    			}else
    			{
    				MsgCacheStore.removeMsgIds(EnvManager.getUserId(), tag, ids);
    			}
    		}
    	}
    	
    	public void deleteSingle(){
			if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 150186417107991L).isSupported) {
				return;
			}
    		MsgEntity mEntity = pendingEntity;
    		MsgDelProtocol.DeleteResult result = MsgDelProtocol.deleteMessagesByTag(mEntity.tag, new long[]{mEntity.msgid});
    		// On failure the entity's id is queued through addMsgId, so the next batch run for its
    		// tag retries it.
    		if (result == null || result.status != 1)
    		{
    			MsgCacheStore.addMsgId(EnvManager.getUserId(), pendingEntity);
    		}
    	}
    	
    	public void deleteBatch(String tag)
    	{
			if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tag, this, 150190712075792L).isSupported) {
				return;
			}
    		String msgidstrs = MsgCacheStore.getMsgIds(EnvManager.getUserId(), tag);
    		
    		// An empty or missing list sends no request.
    		if (!TextUtils.isEmpty(msgidstrs))
    		{
    			String[] msgids = msgidstrs.split(",");

    			// 每次请求最多删除50条，超出则分批
    			if (msgids.length <= 50)
    			{
    				long[] ids = new long[msgids.length];
    	    		for(int j = 0; j < msgids.length; j ++)
    	    		{
    	    			try{
    	    				// An entry that does not parse is reported and leaves 0 in its slot,
    	    				// and that 0 is still sent.
    	    				ids[ j ] = Long.parseLong(msgids[ j ]);
    	    			}catch(NumberFormatException e){
    	    				DebugLog.reportError(e);
    	    			}
    	    		}
    	    		// Fifty ids or fewer go in one request, so success may clear the tag's whole
    	    		// key.
    	    		deleteMsgs(tag, ids, true);
    			}else 
    			{
    				// Example: 120 ids give count 2 and mod 20, so the first two passes send
    				// entries 0-49 and 50-99 and the last pass sends entries 100-119.
    				int curSize = 50;
    				int mod = msgids.length % curSize;
					int count = msgids.length / curSize;
					for(int index = 0; index < count + 1; index ++){
    					if(index < count)
    					{
    						long[] ids = new long[ curSize ];
    						
    						for(int j = 0; j < curSize; j ++)
    						{
	    		    			try{
	    		    				ids[ j ] = Long.parseLong(msgids[index * curSize + j]);
	    		    			}catch(NumberFormatException e){
	    		    				DebugLog.reportError(e);
	    		    			}
    						}
    						// Chunks pass false so each success removes only its own ids; a failed
    						// chunk stays queued while later chunks are still sent.
    						deleteMsgs(tag, ids, false);
    		    			
    					}else
    					{
    						long[] ids = new long[ mod ];
    						
    						for(int j = 0; j < mod; j ++)
    						{
			    		    	try{
			    		    		ids[ j ] = Long.parseLong(msgids[index * curSize + j]);
			    		    	}catch(NumberFormatException e){
			    		    		DebugLog.reportError(e);
			    		    	}
    						}
    						deleteMsgs(tag, ids, false);
    					}
					}
    			}
    		}
    	}
    	
    	@Override
		public void run()
		{
    		if (!syncAll)
    		{
    			deleteSingle();
    		}else
    		{
    			deleteBatch("comments");
    			deleteBatch("star");
    			deleteBatch("tome");
    		}
		}
    }
}
