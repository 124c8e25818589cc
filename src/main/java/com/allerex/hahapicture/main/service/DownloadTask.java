package com.allerex.hahapicture.main.service;

import com.allerex.hahapicture.main.provider.MainProvider;

class DownloadTask implements Runnable {
	
	final ReceivePushMsgService service;

	final int type;
	DownloadTask(final ReceivePushMsgService service,final int type){
		this.service=service;
		this.type=type;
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
			// Clears the flag however loading ends, including when it throws.
			ReceivePushMsgService.downloading = false;
		}
	}
}
