package com.allerex.hahapicture.error;

/**
 * The comments give ordinals, with ERR_NONE at 0. Inserting a constant anywhere but the end shifts
 * every later ordinal, which matters wherever ordinals are stored or compared.
 */
public enum ErrorCode {
	/* 0 */
	ERR_NONE,  /* no error, process normally */
	/* 1 */
	ERR_NETWORK_NOT_CONNECTION,  /* network not connected (WIFI/CELLULAR/???) */
	ERR_NETWORK_PROTOCOL,		 /* not supported protocol */
	ERR_NETWORK_404_RESPONSE,
	ERR_NETWORK_UNKNOWN_HOST,	 /* unknown host */
	ERR_NETWORK_CONNECT_TIMEOUT, /* network connect timeout */
	ERR_NETWORK_INITIATIVE_NOT_CONNECT, /* can't connect or not fill network information */

	/* 7 */
	ERR_NO_SDCARD,              /* no disk, can't find it / can't read it */
	ERR_UNENOUGH_SPACE,         /* unenough space */

	/* 9 */
	ERR_DOWNLOAD_FAIL, /* download file fail */

	/* 10 */
	ERR_UPLOAD_FILEPATH_NOT, /* upload file path */
	ERR_UPLOAD_MODE,         /* upload mode not support */

	/* 12 */
	ERR_DOWNLOAD_INFO,

	ERR_UNKNOWN,

	ERR_RENAME_TMP_FILE,

	ERR_NETWORK_5XX_ERROR,
	ERR_NETWORK_DDXC_ERROR,
}
