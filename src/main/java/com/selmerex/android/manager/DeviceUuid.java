/*
 * Keeps a random device id in a properties file on external storage, with a copy in a second
 * folder. getUuid caches the first non-null result in a static field. resolveUuid reads whichever
 * file holds a valid id and restores the other file from it. When neither file is valid,
 * createUuid makes a new id and writes both files. Each file stores the id beside a checksum
 * derived from it, and readUuidFile rejects a file whose checksum does not match.
 */
package com.selmerex.android.manager;

import android.content.Context;
import android.util.Log;

import com.selmerex.android.util.FileUtils;
import com.selmerex.android.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.UUID;

public class DeviceUuid {
	private static String TAG="UUID";
	/**
	 * Shared by all callers and left null until an id is resolved, so a failed attempt is retried
	 * on the next call.
	 */
	private static String cachedUuid = null;
	private static final DeviceUuid INSTANCE = new DeviceUuid();

	/**
	 * The unlocked check lets later calls skip the lock; if two threads make the first call
	 * together, the recheck inside resolveUuid gives the second thread the first thread's id.
	 */
	public static String getUuid() {
		if (cachedUuid != null) {
			return cachedUuid;
		}
		cachedUuid = INSTANCE.resolveUuid();
		return cachedUuid;
	}

	private DeviceUuid() {

	}

	/**
	 * Resolves on a background thread so that a later getUuid can find the id already cached.
	 */
	public static void preload(Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getUuid();
			}
		}).start();
	}

	private String createUuid() {
		String path = FileUtils.getExternalStoragePath();
		String path_old = FileUtils.getExternalStoragePath();
		// Without a storage path no file can be written, so no id is made.
		if (path_old == null){
			return null;
		}
		// A random UUID with its dashes removed, leaving 32 hex characters.
		String uuid = UUID.randomUUID().toString().replaceAll("-", "");
		// The primary file, which resolveUuid reads before the backup.
		File dest = FileUtils.getOrCreateFile(path + File.separator + ".android/pro", ".pro_file.properties");
		Log.i(TAG,"first  path = "+dest.getAbsolutePath());
		FileOutputStream fileOutputStream = null;
		Properties properties = new Properties();
		try {
			fileOutputStream = new FileOutputStream(dest);
			properties.setProperty("uKey", uuid);
			// Stored beside the id so readUuidFile can tell a matching pair from an edited or
			// partial file.
			String md5 = computeChecksum(uuid);
			properties.setProperty("uMD5", md5);
			properties.store(fileOutputStream, null);
			Log.i(TAG,"write uuid to first file ");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			uuid = null;
			Log.i(TAG,"write uuid to first file fail FileNotFoundException");
		} catch (IOException e) {
			e.printStackTrace();
			uuid = null;
			Log.i(TAG,"write uuid to first file fail IOException");
		} finally {
			if (null != fileOutputStream) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					uuid = null;
				}
			}
		}
		// The backup file, which resolveUuid falls back to when the primary file is missing or
		// invalid.
		File bakDest = FileUtils.getOrCreateFile(path + File.separator + ".sys_config/pro", ".pro_file.properties");
		try {
			FileUtils.copyFile(dest, bakDest, false);
			Log.i(TAG,"write uuid to bak file ");
		} catch (IOException e) {
			e.printStackTrace();
			uuid = null;
			Log.i(TAG,"write uuid to bak file fail ");
		}
		if (uuid != null) {
			Log.i(TAG,"uuid create success uuid = "+uuid);
		}
		// Null unless the primary write, its close and the backup copy all succeeded.
		return uuid;
	}

	/*
	读取本地保存的 uuid，读取不到时重新创建
	 */
	private synchronized String resolveUuid() {
		// Rechecked under the lock so a thread that waited here reuses the id another thread just
		// resolved.
		if (cachedUuid != null) {
			return cachedUuid;
		}
		String path = FileUtils.getExternalStoragePath();
		// A null path is taken as storage permission being refused, and null is returned without
		// creating anything.
		if (FileUtils.getExternalStoragePath() == null){
			Log.i(TAG,"permission is reject ");
			return null;
		}
		String path_acc_bak = path + File.separator + ".android/pro";
		String path_old_bak = path + File.separator + ".sys_config/pro";

		File accountUuidFile = new File(path_acc_bak, ".pro_file.properties");

		File oldUuidFile = new File(path_old_bak, ".pro_file.properties");
		String uuid = null;
		String oldUuid = null;
		try {
			//从设备中获取
			uuid = readUuidFile(accountUuidFile);
			if (null != uuid) {

				// Refreshes the backup from the primary so both files hold the same id.
				FileUtils.copyFile(accountUuidFile, oldUuidFile, false);
				Log.i(TAG," uuid from first file uuid="+uuid);
				return uuid;
			} else {
				//尝试从旧文件读取
				oldUuid = readUuidFile(oldUuidFile);
				if (null != oldUuid) {
					Log.i(TAG," uuid from bak file uuid="+oldUuid);

					// Restores the primary from the backup, so the next read succeeds at the first
					// file checked.
					FileUtils.copyFile(oldUuidFile, accountUuidFile, false);

					return oldUuid;
				} else {
					//尝试创建
					uuid = createUuid();

					return uuid;
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached when a copy fails. The id just read is kept.
		return uuid != null ? uuid : (oldUuid != null ? oldUuid : createUuid());
	}

	private String readUuidFile(File destc) {
		// A missing path or a directory yields null, which sends resolveUuid on to the next
		// source.
		if (destc.exists() && destc.isFile()) {
			FileInputStream fileInputStream = null;
			BufferedInputStream bufferedInputStream = null;
			Properties properties = new Properties();
			try {
				fileInputStream = new FileInputStream(destc);
				bufferedInputStream = new BufferedInputStream(fileInputStream);
				properties.load(bufferedInputStream);
				Enumeration<?> s = properties.propertyNames();
				String uKey = (String) properties.getProperty("uKey");
				String uMD5 = (String) properties.getProperty("uMD5");
				// Both keys must be present; a file that lacks either one counts as having no id.
				if (null != uKey && null != uMD5) {
					String cMD5 = computeChecksum(uKey);
					// The stored value must end with the checksum recomputed from the id; on a
					// mismatch the method returns null.
					if (uMD5.endsWith(cMD5)) {
						if (null != fileInputStream) {
							try {
								fileInputStream.close();
								bufferedInputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						return uKey;
					}

				}
				if (null != fileInputStream) {
					try {
						fileInputStream.close();
						bufferedInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (null != fileInputStream) {
					try {
						fileInputStream.close();
						bufferedInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 计算 uuid 的校验值
	 */
	private String computeChecksum(String uuid) {
		// Wraps the id in its own first and last three characters before hashing, so abcdef
		// becomes abcabcdefdef; ids of three characters or fewer are hashed unchanged.
		int length = uuid.length();
		String uuid2 = uuid;
		if (length > 3) {
			uuid2 = uuid.substring(0, 3) + uuid + uuid.substring(length - 3, length);
		}
		return StringUtils.md5(uuid2);
	}
}
