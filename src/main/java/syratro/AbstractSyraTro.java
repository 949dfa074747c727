/*
 * Keeps uploads in two unbounded LinkedBlockingQueue instances, one waiting and one running, and
 * implements lookup and removal over them. enqueueUpload and pollWaitingUpload use the waiting
 * queue in FIFO order, and findUpload searches running before waiting. removeUpload pauses an
 * upload whose status is 2, then drops the first match by id from each queue and notifies the
 * listener taken from UploadManager.
 */
package syratro;

import com.zaltatro.modulesv.upload.listener.OnUploadStatusListener;
import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.model.ISyraTro;

import java.util.concurrent.LinkedBlockingQueue;

import logging.Logger;
import upload.UploadManager;

public abstract class AbstractSyraTro implements ISyraTro {

	private LinkedBlockingQueue<BaseUpload> waitingQueue;
	private LinkedBlockingQueue<BaseUpload> runningQueue;

	public AbstractSyraTro() {
		waitingQueue = new LinkedBlockingQueue<BaseUpload>();
		runningQueue = new LinkedBlockingQueue<BaseUpload>();
	}

	@Override
	public void enqueueUpload(BaseUpload upload) {
		waitingQueue.add(upload);
	}

	@Override
	public BaseUpload pollWaitingUpload() {
		return waitingQueue.poll();
	}

	@Override
	public BaseUpload findRunningUpload(long uploadId) {
		for (BaseUpload upload : getRunningQueue()) {
			if (upload.uploadId == uploadId)
				return upload;
		}
		return null;
	}

	@Override
	public BaseUpload findWaitingUpload(long uploadId) {
		for (BaseUpload upload : getWaitingQueue()) {
			if (upload.uploadId == uploadId)
				return upload;
		}
		return null;
	}

	@Override
	public BaseUpload findUpload(long uploadId) {
		// Running is checked first, so if one id sits in both queues the running entry wins.
		BaseUpload upload = findRunningUpload(uploadId);
		if (upload == null) {
			upload = findWaitingUpload(uploadId);
		}
		return upload;
	}

	/**
	 * @return 正在上传队列
	 */
	public LinkedBlockingQueue<BaseUpload> getRunningQueue() {
		return runningQueue;
	}

	public OnUploadStatusListener getUploadListener() {
		return UploadManager.getInstance().getStatusListener();
	}

	/**
	 * @return 等待上传队列
	 */
	public LinkedBlockingQueue<BaseUpload> getWaitingQueue() {
		return waitingQueue;
	}

	/**
	 * 判断是否有是否有非并行上传的线程
	 */
	@Override
	public boolean hasNonConcurrentRunning() {
		// 判断是否有是否有非并行上传的线程
		for (BaseUpload upload : runningQueue) {
			// One non-concurrent upload is enough to return true; an empty running queue gives
			// false.
			if (!upload.isConcurrent) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void removeUpload(BaseUpload upload) {
		if (upload.getUploadStatus() == 2) {
			start(upload);
			// 暂停
			upload.pauseUpload();
		}

		// 队列删除
		for (BaseUpload removeUpload : waitingQueue) {
			// Matches by uploadId rather than identity, so another object with the same id is
			// reported and removed; the break limits this to the first match.
			if (removeUpload.uploadId == upload.uploadId) {
				if (getUploadListener() != null) {
					getUploadListener().onDelete(removeUpload);
				}
				Logger.log("UploadManager-AbsSyraTro", "UploadManager remove for mUploadWaitingQueue uploadId="
						+ removeUpload.uploadId);
				waitingQueue.remove(removeUpload);
				break;
			}
		}
		// An id present in both queues is removed from each, and onDelete fires twice.
		for (BaseUpload removeUpload : runningQueue) {
			if (removeUpload.uploadId == upload.uploadId) {
				if (getUploadListener() != null) {
					getUploadListener().onDelete(removeUpload);
				}
				Logger.log("UploadManager-AbsSyraTro",
						"UploadManager remove for mUploadRunningQueue uploadId=" + removeUpload.uploadId);
				runningQueue.remove(removeUpload);
				break;
			}
		}
	}

}
