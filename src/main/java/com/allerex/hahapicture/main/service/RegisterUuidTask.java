/*
 * Sends a per-install UUID to DeviceRegister on the thread that the service's onCreate starts. The
 * UUID is generated when none is stored and then kept through AppPrefs. Any exception is printed
 * and swallowed.
 */
package com.allerex.hahapicture.main.service;

import android.util.Log;

import com.allerex.hahapicture.register.DeviceRegister;
import com.allerex.hahapicture.util.AppPrefs;

import java.util.UUID;

class RegisterUuidTask implements Runnable {
	
	final ReceivePushMsgService service;

	RegisterUuidTask(final ReceivePushMsgService service){
		this.service=service;
	}
	
	@Override
	public void run() {
		try {
			String uuid = AppPrefs.getApkDownloadPath(service);
			// A stored value is reused, so the device keeps the same id across service starts.
			if (uuid.equals("")) {
				uuid = UUID.randomUUID().toString();
				AppPrefs.setApkDownloadPath(service, uuid);
			}
			Log.i(ReceivePushMsgService.TAG, "ReceivePushMsgService uuid---- " + uuid);

			DeviceRegister register = new DeviceRegister(service);
			register.registerUuid(uuid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
