package com.allerex.hahapicture.main.service;

import com.allerex.hahapicture.main.provider.MainProvider;

class DownloadTask implements Runnable {
	
	final ReceivePushMsgService service;

	final int type;

	// The most recently created task; only it may clear the shared flag.
	private static DownloadTask current;

	DownloadTask(final ReceivePushMsgService service,final int type){
		this.service=service;
		this.type=type;
		synchronized (DownloadTask.class) {
			current = this;
		}
	}

	@Override
	public void run() {

		// Reopens the provider if the service's field is null.
		if (service.mainProvider == null) {
			service.mainProvider = MainProvider.getInstance(service.getApplicationContext());
			service.mainProvider.getReadDatabase(); // 获取数据操作对象
		}
		try {
			// The service serves as both the context and the owner of the listener.
			service.downloader.loadWithCallback(service, type, -1, new BroadcastDownloadListener(service,service));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Clears the flag however loading ends, including when it throws,
			// unless a newer task has started since this one.
			synchronized (DownloadTask.class) {
				if (current == this) {
					current = null;
					ReceivePushMsgService.downloading = false;
				}
			}
		}
	}
}
