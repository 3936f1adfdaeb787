package com.talretix.onehourteacher.download;

/**
 * 文件下载状态监听器
 */
public interface DownLoadListener {
	/**
	 * 开始
	 */
	public void onStart();

	/**
	 * 进度
	 * 
	 * @param progress
	 *            百分比
	 */
	public void onProgress(int progress);

	/**
	 * 结束
	 * 
	 * @param isSuccess
	 *            结果
	 * @param info
	 *            附加信息
	 */
	public void onFinish(boolean isSuccess, int info);
}
