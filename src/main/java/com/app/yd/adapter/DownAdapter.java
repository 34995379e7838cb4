/*
 * Shows Aria download tasks as list rows and turns row taps into Aria calls. Each bind draws a row
 * from the task's state: button label, progress, icon, name, completion time and sizes, plus a tap
 * handler and a long-press dialog. Rows are found through a map from download URL or group hash to
 * list index. The constructor fills that map and updateState rebuilds it after a cancel, while
 * setProgress and updateState swap in the new entity and refresh only its row. Task control picks
 * the Aria loader by task type and works from the task id, or from its URL or URL list when it has
 * no id yet.
 */
package com.app.yd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.R;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.wrapper.ITaskWrapper;
import com.arialyy.aria.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import theme.ColorUtils;
import util.CardStyler;
import util.MimeTypes;

public class DownAdapter extends BaseAdapter<AbsEntity> {

	/**
	 * Row index for each key from getKey (URL for single downloads, group hash for groups);
	 * entries sharing a key keep only the last index, and entities of other types all share one
	 * key.
	 */
	private final Map<String, Integer> mPositions = new ConcurrentHashMap<>();

	/**
	 * Cancels the Aria task through the loader that matches its task type; removeFile is passed
	 * through, so the caller decides whether the downloaded file is deleted. Types outside the
	 * four handled branches are ignored.
	 */
	private void cancel(AbsEntity entry, boolean removeFile) {
		// An id of -1 means Aria has no record of the task, so there is nothing to cancel.
		if (entry == null || entry.getId() == -1) return;
		int type = entry.getTaskType();
		if (type == ITaskWrapper.D_HTTP || type == ITaskWrapper.M3U8_VOD) {
			Aria.download(context).load(entry.getId()).ignoreCheckPermissions().cancel(removeFile);
		} else if (type == ITaskWrapper.D_FTP) {
			Aria.download(context).loadFtp(entry.getId()).ignoreCheckPermissions().cancel(removeFile);
		} else if (type == ITaskWrapper.D_FTP_DIR) {
			Aria.download(context).loadFtpDir(entry.getId()).ignoreCheckPermissions().cancel(removeFile);
		} else if (type == ITaskWrapper.DG_HTTP) {
			Aria.download(context).loadGroup(entry.getId()).ignoreCheckPermissions().cancel(removeFile);
		}
	}

	/**
	 * Pauses the task through the loader for its type, with the same early return as cancel for a
	 * null entry or an id of -1.
	 */
	private void stop(AbsEntity entry) {
		if (entry == null || entry.getId() == -1) return;
		int type = entry.getTaskType();
		if (type == ITaskWrapper.D_HTTP || type == ITaskWrapper.M3U8_VOD) {
			Aria.download(context).load(entry.getId()).ignoreCheckPermissions().stop();
		} else if (type == ITaskWrapper.D_FTP) {
			Aria.download(context).loadFtp(entry.getId()).ignoreCheckPermissions().stop();
		} else if (type == ITaskWrapper.D_FTP_DIR) {
			// FTP directory tasks are not stopped
		} else if (type == ITaskWrapper.DG_HTTP) {
			Aria.download(context).loadGroup(entry.getId()).ignoreCheckPermissions().stop();
		}
	}

	/**
	 * Resumes a task Aria already knows by id. Unlike cancel and stop there is no null or id
	 * check, so callers must pass an entity that is already registered.
	 */
	private void resume(AbsEntity entry) {
		int type = entry.getTaskType();
		if (type == ITaskWrapper.D_HTTP || type == ITaskWrapper.M3U8_VOD) {
			Aria.download(context).load(entry.getId()).ignoreCheckPermissions().resume(true);
		} else if (type == ITaskWrapper.D_FTP) {
			Aria.download(context).loadFtp(entry.getId()).ignoreCheckPermissions().resume(true);
		} else if (type == ITaskWrapper.D_FTP_DIR) {
			Aria.download(context).loadFtpDir(entry.getId()).ignoreCheckPermissions().resume(true);
		} else if (type == ITaskWrapper.DG_HTTP) {
			Aria.download(context).loadGroup(entry.getId()).ignoreCheckPermissions().resume(true);
		}
	}

	/**
	 * Creates a new Aria task for an entry with no id yet. Single and FTP downloads use the
	 * entry's key and HTTP groups use their URL list; FTP directory tasks and other types create
	 * nothing.
	 */
	private void start(AbsEntity entry) {
		int type = entry.getTaskType();
		if (type == ITaskWrapper.D_HTTP || type == ITaskWrapper.M3U8_VOD) {
			Aria.download(context).load(entry.getKey()).ignoreCheckPermissions().create();
		} else if (type == ITaskWrapper.D_FTP) {
			Aria.download(context).loadFtp(entry.getKey()).ignoreCheckPermissions().create();
		} else if (type == ITaskWrapper.DG_HTTP) {
			Aria.download(context).loadGroup(((DownloadGroupEntity) entry).getUrls()).ignoreCheckPermissions().create();
		}
	}

	/**
	 * The list must be an ArrayList or the cast throws ClassCastException; stored positions follow
	 * the list order at construction.
	 */
	public DownAdapter(List<AbsEntity> list) {
		super((ArrayList<AbsEntity>) list);
		int i = 0;
		for (AbsEntity datum : list) {
			mPositions.put(getKey(datum), i);
			i++;
		}
	}

	/**
	 * Builds one byte from each pair of characters, taking the high and low nibble from each
	 * character's position in a lookup string; an odd trailing character is ignored, so 7
	 * characters give 3 bytes. The first byte is XORed with 0x0d, and each later byte with the
	 * already converted previous byte and with key ^ 0x73 (0x5E for key 45). Any exception is
	 * printed and an empty string is returned.
	 */
	public static String stringDecrypt(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
            }

            byte keyByte = (byte) (key ^ 0x73);
            bytes[0] ^= 0x0d;

            for (int i = 1; i < length; i++) {
                bytes[i] ^= bytes[i - 1] ^ keyByte;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
	/**
	 * Every row uses the same single layout.
	 */
	@Override
	public int getItemViewType(int position, AbsEntity data) {
		return 0;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemDownBinding.class;
	}

	/**
	 * Replaces the row whose stored index matches entity.getKey() and refreshes it with the entity
	 * as payload; unknown keys, and stale indexes past the end of the list, are ignored.
	 */
	public synchronized void setProgress(AbsEntity entity) {
		int p = indexItem(entity.getKey());
		if (p == -1 || p >= data.size()) return;
		data.set(p, entity);
		notifyItemChanged(p, entity);
	}

	private boolean isSimpleDownload(AbsEntity entry) {
		return entry instanceof DownloadEntity;
	}

	/**
	 * Scans the key set for an equal key and returns its stored index, or -1 when none matches.
	 */
	private synchronized int indexItem(String key) {
		int position = -1;
		for (String k : mPositions.keySet()) {
			if (k.equals(key)) {
				position = mPositions.get(k);	
				break;
			}
		}
		return position;
	}

	/**
	 * Returns the URL for single downloads, the group hash for groups, and an empty string for any
	 * other entity type.
	 */
	private String getKey(AbsEntity entity) {
		String hash = "";
		if (entity instanceof DownloadEntity) {
			hash = ((DownloadEntity) entity).getUrl();
		} else if (entity instanceof DownloadGroupEntity) {
			hash = ((DownloadGroupEntity) entity).getGroupHash();
		}
		return hash;
	}

	/**
	 * Cancelled tasks are removed and the positions rebuilt; other states update the item in place.
	 */
	@SuppressLint("NotifyDataSetChanged")
	public synchronized void updateState(AbsEntity entity) {
		// A cancelled entity is removed by equals, which shifts every later row, so all stored
		// indexes are rebuilt from the new order before the full refresh.
		if (entity.getState() == IEntity.STATE_CANCEL) {
			data.remove(entity);
			mPositions.clear();
			int i = 0;
			for (AbsEntity entry : data) {
				mPositions.put(getKey(entry), i);
				i++;
			}
			notifyDataSetChanged();
		} else {
			// Any other state swaps the updated entity into its existing row.
			int p = indexItem(getKey(entity));
			if (p == -1 || p >= data.size()) return;
			data.set(p, entity);
			notifyItemChanged(p);
		}
	}

	/**
	 * Fills one row from the entity on every bind, so most view properties are set on every path,
	 * which overwrites whatever a recycled row left behind.
	 */
	@SuppressLint({"", "NotifyDataSetChanged", "ResourceAsColor"})
	private void handleProgress(ViewBinding binds, AbsEntity entity) {
		String msg = "";
		ItemDownBinding binding = (ItemDownBinding) binds;
		// Made visible first because the complete case hides it again, and a recycled row may
		// still be hidden.
		binding.progressBar.setVisibility(View.VISIBLE);
		// button label follows the task state
		switch (entity.getState()) {
			case IEntity.STATE_WAIT:
				msg = stringDecrypt("", 45);
				break;
			case IEntity.STATE_OTHER:
			case IEntity.STATE_FAIL:
				msg = stringDecrypt("", 45);
				break;
			case IEntity.STATE_STOP:
				msg = stringDecrypt("", 45);
				break;
			case IEntity.STATE_RUNNING:
			case IEntity.STATE_PRE:
			case IEntity.STATE_POST_PRE:
				msg = stringDecrypt("", 45);
				break;
			case IEntity.STATE_COMPLETE:
				msg = stringDecrypt("", 45);
				binding.progressBar.setProgress(100);
				binding.progressBar.setVisibility(View.INVISIBLE);
				
				// Group tasks use their alias as the path.
				final String filepath = isSimpleDownload(entity) ? ((DownloadEntity) entity).getFilePath() : ((DownloadGroupEntity) entity).getAlias();
                // After the completed file is scanned, a broadcast carrying the scanned URI is
                // sent; this runs on every bind of a completed row, not once per download.
                MediaScannerConnection.scanFile((Activity) context, new String[]{filepath}, null, (path, uri) -> {
                    Intent mediaScanIntent = new Intent(stringDecrypt("", 45));
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
        
                });
				break; 
			default:
				msg = "";
				break;
		}
		
		
		long len = entity.getFileSize();
		long current = entity.getCurrentProgress();
		// Computes the percentage in long arithmetic: 250 of 1000 bytes gives 25, large files
		// don't overflow int, and a zero size gives 0 instead of dividing by zero.
		int progress = len == 0 ? 0 : (int) (current * 100 / len);


		binding.button.setText(msg);
		binding.progressBar.setProgress(progress);

		try{
			// The task's string picks the icon: two values get a bundled drawable with 14dp
			// padding and a tint, and anything else is loaded by Glide as an image with no padding
			// or tint. A null string throws here, and the exception is only printed, so the icon
			// stays as it was.
			if (entity.getStr().equals(stringDecrypt("", 45))){
				binding.imageview1.setPadding(CardStyler.dpToPx(context, 14), CardStyler.dpToPx(context, 14), CardStyler.dpToPx(context, 14), CardStyler.dpToPx(context, 14));
				binding.iconCard.setCardBackgroundColor(ColorUtils.resolveColor(context, R.attr.colorPrimary, com.app.media.R.color.design_default_color_primary_inverse));
				binding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, com.app.media.R.color.cardview_shadow_end_color)));
				Glide.with(context).load(com.app.media.R.drawable.down_folder).into(binding.imageview1);
			} else if(entity.getStr().equals(stringDecrypt("", 45))){
				binding.imageview1.setPadding(CardStyler.dpToPx(context, 14), CardStyler.dpToPx(context, 14), CardStyler.dpToPx(context, 14), CardStyler.dpToPx(context, 14));
				binding.iconCard.setCardBackgroundColor(ColorUtils.resolveColor(context, R.attr.colorPrimary, com.app.media.R.color.design_default_color_primary_inverse));
				binding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, com.app.media.R.color.cardview_shadow_end_color)));
				Glide.with(context).load(com.app.media.R.drawable.down_mp3).into(binding.imageview1);
			} else {
				binding.imageview1.setPadding(CardStyler.dpToPx(context, 0), CardStyler.dpToPx(context, 0), CardStyler.dpToPx(context, 0), CardStyler.dpToPx(context, 0));
				binding.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, com.app.media.R.color.cardview_shadow_end_color));
				binding.imageview1.setImageTintList(null);
				Glide.with(context).load(entity.getStr()).into(binding.imageview1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		// A new listener on each bind captures the entity now shown in this row.
		final TaskClickListener listener = new TaskClickListener(entity);
		binding.button.setOnClickListener(listener);
	
		String name =  isSimpleDownload(entity) ? ((DownloadEntity) entity).getFileName() : ((DownloadGroupEntity) entity).getAlias();

		binding.name.setText(name);
		Date date = new Date(entity.getCompleteTime());
		// The completion time is formatted with a pattern built on each bind.
		SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("", 45));
		binding.speed.setText(sdf.format(date));

		// When the label equals this value, the row shows the total size and the time; otherwise
		// it shows current and total sizes and hides the time.
		if (msg.equals(stringDecrypt("", 45))){
			binding.fileSize.setText(CommonUtil.formatFileSize(entity.getFileSize()));
			binding.speed.setVisibility(View.VISIBLE);	
		} else {
			binding.fileSize.setText(covertCurrentSize(current) + stringDecrypt("", 45) + CommonUtil.formatFileSize(len)  );
			binding.speed.setVisibility(View.INVISIBLE);	
		}

		// A long press opens a dialog whose two buttons both drop the row and cancel the task; the
		// positive one keeps the file and the negative one deletes it.
		binding.cardview.setOnLongClickListener(v -> {
			AlertDialog dialog = new MaterialAlertDialogBuilder(context)
				.setPositiveButton(stringDecrypt("", 45), null)
				.setNegativeButton(stringDecrypt("", 45), null)
				.create();

			dialog.setTitle(stringDecrypt("", 45));
			dialog.setMessage(stringDecrypt("", 45));

			// The button handlers are attached in the show listener because getButton returns the
			// buttons only once the dialog is shown; replacing their click handlers means each one
			// must dismiss the dialog itself.
			dialog.setOnShowListener(di -> {
				Button button1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				button1.setOnClickListener(view -> {
					dialog.dismiss();
					data.remove(entity);
					notifyDataSetChanged();
					cancel(entity, false);
				});

				Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				button2.setOnClickListener(view -> {
					dialog.dismiss();
					data.remove(entity);
					notifyDataSetChanged();
					cancel(entity, true);
				});

			});
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			// Returning false leaves the long click unconsumed.
			return false;
		});
	}

	/**
	 * A negative byte count gets a fixed label instead of a formatted size.
	 */
	private String covertCurrentSize(long current) {
		if (current < 0) {
			return stringDecrypt("", 45);
		}
		return CommonUtil.formatFileSize(current);
	}

	@Override
	public void onBindView(ViewBinding holder, AbsEntity model, int position, int type,
						   ArrayList<AbsEntity> list) {
            handleProgress(holder, model);
	}

    /**
     * Handles the row button for one entity and acts on the state that entity had when the row was
     * bound.
     */
    public final class TaskClickListener implements View.OnClickListener {
		public final AbsEntity entity;

		public TaskClickListener(AbsEntity entity) {
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
			AbsEntity entity = this.entity;
			int state = entity.getState();
			if (state == IEntity.STATE_WAIT
					|| state == IEntity.STATE_OTHER
					|| state == IEntity.STATE_FAIL
					|| state == IEntity.STATE_STOP
					|| state == IEntity.STATE_PRE
					|| state == IEntity.STATE_POST_PRE) {
				// A negative id means Aria has not created the task yet, so it is created from its
				// URL rather than resumed.
				if (entity.getId() < 0) {
					start(entity);
				} else {
					resume(entity);
				}
			} else if (state == IEntity.STATE_RUNNING) { 
				stop(entity);
			} else if (state == IEntity.STATE_COMPLETE) {
				Context context = DownAdapter.this.context;
				final String filepath = isSimpleDownload(entity) ? ((DownloadEntity) entity).getFilePath() : ((DownloadGroupEntity) entity).getAlias();

				try {
					File file = new File(filepath); 
					Uri uri;
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { 
						uri = FileProvider.getUriForFile(context,
								context.getPackageName() + CardStyler.decryptString(""),
								file);
					} else { 
						uri = Uri.fromFile(file);
					}
					context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

					Intent intent = new Intent(CardStyler.decryptString(""));
					intent.addCategory(CardStyler.decryptString(""));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					// The MIME type is taken from the path so the system can choose an app to open
					// the file.
					String type = MimeTypes.getMimeType(filepath);
					intent.setDataAndType(uri, type); 

					context.startActivity(intent);
				} catch (Exception e) {
					// Failures, such as no app able to open the file, are printed and ignored.
					e.printStackTrace();
				}
			}
		}
	}
}
