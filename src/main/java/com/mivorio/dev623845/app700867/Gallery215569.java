/*
 * Shows a grid of photos bundled as assets and lets the user open one, share it, or set it as
 * wallpaper from a long-press context menu. GalleryAdapter builds one holder per entry in the
 * photo index array. Each holder passes clicks back through PhotoClickListener and builds a
 * context menu whose item id is the adapter position and whose group id picks the action. Setting
 * a wallpaper first gets write-external-storage permission, keeping the photo in selectedPosition
 * for onRequestPermissionsResult. It then copies the asset into the public Pictures folder,
 * registers it with MediaStore and offers a "set as" chooser, falling back to WallpaperManager. A
 * receiver registered in onCreate and removed in onDestroy shows a success message when a
 * wallpaper-changed broadcast arrives while wallpaperPending is set.
 */
package com.mivorio.dev623845.app700867;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery215569 extends MivorioActivity implements PhotoClickListener {
	/**
	 * Static because the static nested PhotoIndexHolder reads these flags when it decides whether
	 * to offer a context menu and which items to add; wallpaperEnabled is computed once when the
	 * class loads.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = !ShareHelper.isWallpaperDisabled();
	private static MivorioActivity.FeatureGate featureGate = new MivorioActivity.FeatureGate();
	/**
	 * -1 means not yet resolved; onCreate asks MenuHandler for the id only in that case.
	 */
	int contentId = -1;
	
	private int lastIndex = -1;
	/**
	 * Set just before a direct WallpaperManager.setStream call; cleared when that call fails, or
	 * by WallpaperReceiver once it has shown the success message.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	GalleryAdapter adapter;

	private Uri exportPhotoToStorage(int photo, boolean wallpaper) {
		String fileName = photoPath(photo);
		if (fileName != "") {
			Uri uri = Uri.parse(fileName);
			String filePath = null;
			if (uri != null) {
				String suggestedFileName = uri.getLastPathSegment();
				// The extension keeps its dot, e.g. ".jpg" for "sunset.jpg".
				String extension = suggestedFileName.substring(suggestedFileName.lastIndexOf("."));
				String baseName;
				if (wallpaper) {
					if (suggestedFileName == null || "".equals(suggestedFileName)) {
						baseName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = suggestedFileName.substring(suggestedFileName.lastIndexOf("."));
						baseName = "wallpaper";
					}
				} else{
					if (suggestedFileName == null || "".equals(suggestedFileName)) {
						baseName = "image";
						extension = ".jpg";
					} else {
						baseName = suggestedFileName;
					}
				}
				File mediaStorageDir;
				// Environment.getExternalStoragePublicDirectory exists from API 8 (Froyo); older
				// builds assemble the same Pictures path by hand.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Purple Wallpaper");
				} else {
					mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Purple Wallpaper");
				}
				
				// Create the storage directory if it does not exist
				if (!mediaStorageDir.exists()) {
					// The result of mkdirs is not checked; if the folder is missing, opening the
					// output stream throws an IOException, which the catch below turns into a null
					// result.
					mediaStorageDir.mkdirs();
				}
				
				String storagePath = mediaStorageDir.getAbsolutePath();
				if (storagePath != null) {
					filePath = uniqueFileUri(storagePath, baseName, extension);
				}
				uri = null;
				if (filePath != null) {
					uri = Uri.parse(filePath);
				}
				
				File target = null;
				if (uri != null) {
					target = new File(uri.getPath());
				}
				
				if (target != null) {
					AssetFileDescriptor afd = null;
					try {
						// AssetManager.openFd only works for assets stored uncompressed in the
						// package; for a compressed asset it throws and this method returns null.
						afd = getResources().getAssets().openFd(fileName);
						copyAsset(afd, target);
						// The broadcast lets gallery apps find the copy. Scanning runs
						// asynchronously, which is why setAsWallpaper also handles a missing
						// MediaStore row.
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(scanIntent);
						return uri;
					} catch (IOException e) {
						e.printStackTrace();
						uri = null;
					}
				}
				return uri;
			}
		}
		return null;
	}

	/**
	 * Tries names until one is unused, e.g. "wallpaper.jpg", then "wallpaper1.jpg",
	 * "wallpaper2.jpg". It only checks for existence; the file is created later by copyAsset.
	 */
	private static String uniqueFileUri(String parent, String baseName, String extension) {
		String fileName = baseName + extension;
		int serial = 0;
		File file = new File(parent, fileName);
		while (file.exists()) {
			serial++;
			fileName = baseName + serial + extension;
			file = new File(parent, fileName);
		}
		return "file://"+parent+File.separator+fileName;
	}

	/**
	 * Streams the asset to the file in 8 KB chunks and closes both streams in finally. Any
	 * IOException is logged and rethrown, so exportPhotoToStorage can return null.
	 */
	private static void copyAsset(AssetFileDescriptor asset, File file) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			int n;
			is = new BufferedInputStream(asset.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(file));
			while (-1 != (n = is.read(buffer))) {
				os.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw(e);
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw(e);
			}
		}
	}

	/**
	 * Maps a photo index to its asset path using the photo_files array. An empty entry yields "",
	 * and an index outside the array throws. Indexes come from adapter positions over
	 * photo_index_files, so the two arrays must keep the same order and length.
	 */
	private String photoPath(int photo) {
		String path = getResources().getStringArray(R.array.Gallery215569_photo_files)[photo];
		return (path != "") ? ("Gallery215569/gallery_700867_623845_215569" + "/" + path) : "";
	}

	private void setAsWallpaper(int photo) {
		if (wallpaperEnabled) {
			String filePath;
			// From Gingerbread on, or when WallpaperFallback is available, the photo is exported
			// and offered to other apps. Otherwise the asset is written straight to the wallpaper.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.canUseFallback()) {
				if (wallpaperEnabled) {
					filePath = photoPath(photo);
					if (filePath != "") {
						Uri uri = exportPhotoToStorage(photo, wallpaperEnabled);
						// exportPhotoToStorage returns null when the photo could not be exported.
						if (uri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File target = new File(uri.getPath());
						String filename = target.getAbsolutePath();
						Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ", new String[] { filename }, null);
						if (cur != null && cur.moveToFirst()) {
							int id = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
							uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				        }
						else if (target.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filename);
							uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				        }
						else {
							uri = null;
						}
						// Closed after both lookup branches, whether or not a row matched.
						if (cur != null) {
							cur.close();
						}
						
						if (uri != null) {
							// ACTION_ATTACH_DATA with an image type reaches apps that offer "set
							// as"; the flags grant them access to the content URI, and NEW_TASK is
							// added to the chooser.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(uri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
								Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooserIntent);
							} catch(ActivityNotFoundException e) {
								if (WallpaperFallback.canUseFallback()) {
									WallpaperFallback.startFallback(this);
								} else {
									try {
										if (filePath != "") {
											// Set the wallpaper
											try {
												// Set before setStream so the wallpaper-changed
												// broadcast that follows is reported as success by
												// WallpaperReceiver.
												wallpaperPending = true;
												InputStream is = getResources().getAssets().open(filePath);
												WallpaperManager.getInstance(this).setStream(is);
												is.close();
											} catch (IOException e1) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e1) {
									}
								}
							}
						}
					}
				}
			} else {
				// On devices before Gingerbread without the fallback, the asset is written
				// straight to WallpaperManager with no copy to storage.
				filePath = photoPath(photo);
				if (filePath != "") {
					// Set the wallpaper
					try {
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(filePath);
						WallpaperManager.getInstance(this).setStream(is);
						is.close();
					} catch(IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@Override
	protected final boolean isRootActivity() {
		return false;
	}

	/**
	 * The item id carries the adapter position and the group id picks the action. A position of
	 * -1, which getAdapterPosition returns when the holder has no position, is passed to the
	 * superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int photo = item.getItemId();
		if (photo != -1) {
			int group = item.getGroupId();
			Intent intent;
			switch (group) {
				case MENU_GROUP_SHARE:
					intent = null;
					if (shareEnabled) {
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String filePath = photoPath(photo);
						if (filePath != "") {
							// Sharing needs no copy: the asset path is appended to the app's
							// FileAssetProvider authority, and the type is always image/jpeg.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app700867.provider.FileAssetProvider/"+filePath));
							intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						}
					}
					if (intent != null) {
						startActivity(intent);
						return true;
					}
					break;
				// Group 2 is consumed without any action and falls through to return true.
				case 2:
					break;
				case MENU_GROUP_WALLPAPER:
					if (wallpaperEnabled) {
						// Stored in fields so the dialog listener and onRequestPermissionsResult
						// can still find the request code and the photo after the asynchronous
						// permission flow.
						pendingRequestCode = MY_PERMISSION_REQUEST_EXTERNAL_STORAGE;
						selectedPosition = photo;
						// With permission already granted, the wallpaper is set at once. Otherwise
						// a rationale dialog or a direct request is shown, both return true, and
						// the work resumes in onRequestPermissionsResult.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										switch (i) {
											case DialogInterface.BUTTON_NEGATIVE:
												break;
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery215569.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														pendingRequestCode);
												break;
										}
									}
								};
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.b(message).a(listener).b(listener);
								AlertDialog dialog = builder.a();
								dialog.show();
								return true;
							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										MY_PERMISSION_REQUEST_EXTERNAL_STORAGE);

								// The callback method gets the result of the request.
								return true;
							}
						} else {
							setAsWallpaper(photo);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
				}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Only the storage request code is handled here. An empty grantResults means the request was
	 * cancelled, so nothing is done; when permission is granted, the photo saved in
	 * selectedPosition is used.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSION_REQUEST_EXTERNAL_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/**
	 * Index of the photo whose wallpaper request is waiting for the permission result.
	 */
	private int selectedPosition;

	@Override
	public final void onPhotoClick(int photoIndex) {
		try {
			Class activity = Class.forName("com.mivorio.dev623845.app700867.Gallery215569_Content");
			Intent intent = new Intent(this, activity);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", photoIndex);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSize.Placement.CONTENT);
	}

	@Override
	protected final boolean isFeatureEnabled() { return featureGate.isEnabled(this, "none"); }
	
	@Override
	public final String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Creates one square thumbnail cell per entry in photo_index_files, sized to the column width
	 * computed in onCreate, and loads images through CaptionStore with a ThumbnailTask.
	 */
	public static final class GalleryAdapter extends
			RecyclerView.Adapter<GalleryAdapter.PhotoIndexHolder> {
		private final LayoutInflater inflater;
		int photoListRes = R.array.Gallery215569_photo_index_files;
		String[] photoFiles;
		Resources resources;
		private CaptionStore captionStore = null;
		private int thumbnailSize;
		private PhotoClickListener clickListener;

		public GalleryAdapter(Context context, int columnWidth, PhotoClickListener clickListener) {
			this.inflater = LayoutInflater.from(context);
			captionStore = CaptionStore.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoListRes);
			thumbnailSize = columnWidth;
			this.clickListener = clickListener;
		}

		@Override
		public final GalleryAdapter.PhotoIndexHolder onCreateViewHolder(
				ViewGroup viewGroup, int viewType) {
			return PhotoIndexHolder.create(inflater, viewGroup, thumbnailSize, clickListener);
		}

		@Override
		public final void onBindViewHolder(PhotoIndexHolder photoIndexHolder,
										   int position) {
			if (photoIndexHolder != null && photoIndexHolder.thumbnail != null) {
				photoIndexHolder.bindData(position, photoFiles, captionStore);
			}
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		public static final class PhotoIndexHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public PhotoIndexHolder(View photoView, int thumbnailSize, PhotoClickListener clickListener) {
				super(photoView);
				this.clickListener = clickListener;
				photoView.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its two actions is
				// enabled.
				if (wallpaperEnabled || shareEnabled)
					photoView.setOnCreateContextMenuListener(this);
				thumbnail = photoView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(lp);
				}
			}

			/**
			 * The view is tagged with the file it is waiting for. When CaptionStore returns a
			 * drawable at once, the drawable is shown and the tag is cleared.
			 */
			public void bindData(int position, String[] photoFiles, CaptionStore captionStore) {
				String fileName = "Gallery215569/gallery_700867_623845_215569" + "/" + photoFiles[position];
				ThumbnailTask task = new ThumbnailTask(thumbnail, fileName);
				thumbnail.setTag(fileName);
				BitmapDrawable drawable = captionStore.load(fileName, task);
				if (drawable != null) {
					thumbnail.setImageDrawable(drawable);
					thumbnail.setTag(null);
				}
			}

			public static PhotoIndexHolder create(LayoutInflater inflater, ViewGroup parent, int thumbnailSize, PhotoClickListener clickListener) {
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.index_grid_entry, parent, false);
				return new PhotoIndexHolder(view, thumbnailSize, clickListener);
			}

			@Override
			public final void onClick(View view) {
				if (clickListener != null) {
					// May be -1 while the adapter is changing; the value is passed on unchanged.
					int position = getAdapterPosition();
					clickListener.onPhotoClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int photo = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The item id is the adapter position, which onContextItemSelected reads back
					// as the photo index.
					menu.add(MENU_GROUP_WALLPAPER, photo, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(MENU_GROUP_SHARE, photo, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override
	protected final String getActivityType() { return "Photo Index"; }

	@Override
	protected final String getActivityTitle() { return getString(R.string.Gallery215569_activity_title); }
	
	@Override
	protected final void setupContentView() { setContentView(R.layout.photo_index_main); }
	
	@Override
	protected void onPause() { super.onPause(); }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (contentId == -1) {
			contentId = MenuHandler.resolveContentId(this);
		}

		setupActionBar();

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Column width is a third of the shorter side; the span is rounded up to fill the
			// width, and then the width is recomputed. For 1080x1920: width 360, span 3, width
			// 360. For 1000x1600: width 333, 1000/333 = 3, but 3 < 3.003 so span becomes 4, and
			// width 1000/4 = 250.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / columnWidth;
			if (spanCount < (double)display.getWidth() / (double)columnWidth)
				++spanCount;
			columnWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			// Set the layout manager
			switch (layoutType) {
				case LAYOUT_LIST:
					layoutManager = new LinearLayoutManager(this);
					break;
				// Uses the span count computed above.
				case LAYOUT_GRID:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// Create a new adapter
			adapter = new GalleryAdapter(this, columnWidth, this);

			// Spacing is added only in grid mode.
			if (layoutType == LAYOUT_GRID)
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));

			// Set the adapter
			recyclerView.setAdapter(adapter);
		}

		// The content ad is loaded here and again whenever refreshAds runs.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSize.Placement.CONTENT);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	private final class WallpaperReceiver extends BroadcastReceiver {
		private WallpaperReceiver() {
		}
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes that this activity did not start leave wallpaperPending false and
			// produce no message.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Context menu group ids; onContextItemSelected chooses the action by them.
	 */
	private static final int MENU_GROUP_WALLPAPER = 0x01;
	private static final int MENU_GROUP_SHARE = 0x03;

	/**
	 * Request code for write-storage permission; pendingRequestCode carries it into the rationale
	 * dialog's request.
	 */
	private static final int MY_PERMISSION_REQUEST_EXTERNAL_STORAGE = 2;
	int pendingRequestCode;
	private static final int LAYOUT_LIST = 0;
	private static final int LAYOUT_GRID = 1;
	/**
	 * Private and assigned only here, so onCreate always builds the grid layout.
	 */
	private int layoutType = LAYOUT_GRID;
	/**
	 * Both are computed in onCreate from the display size; columnWidth is passed to the adapter as
	 * the thumbnail size.
	 */
	private int columnWidth = 0;
	private int spanCount = 0;
}
