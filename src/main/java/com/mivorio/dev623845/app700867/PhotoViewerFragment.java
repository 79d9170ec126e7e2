/*
 * Builds one viewer page from its arguments Bundle. newInstance stores the path, title, caption
 * and caption flag there. onCreateView loads the asset with Glide, using any CaptionStore
 * thumbnail for that path as the placeholder. The caption panel is kept so setCaptionsVisible can
 * toggle it later. The flag is also written back into the arguments, so a view built afterwards
 * starts in the same state.
 */
package com.mivorio.dev623845.app700867;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private CaptionStore store;
    private View captionViews;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, CaptionStore store) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The store is a plain field, not an argument, so a fragment the system recreates arrives
        // without it and onCreateView falls back to the shared instance.
        fragment.store = store;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String path = args.getString(PATH);
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = view.findViewById(R.id.photo);
        if (store == null) {
            store = CaptionStore.getInstance(getActivity());
        }
        // Loading with the application context ties the request to the app rather than the
        // activity. getThumbnail gives null when nothing is cached for this path yet.
        Glide.with(getActivity().getApplicationContext())
                .load("file:///android_asset/" + path)
                .placeholder(store.getThumbnail(path))
                .into(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionViews = view.findViewById(R.id.caption_panel);
        captionViews.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        // Makes a long press on the photo open the hosting activity's context menu.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    /** Shows or hides title and caption; shown on the page in front, they fade in. */
    public void setCaptionsVisible(boolean visible, boolean inFront) {
        // Stored first, so the state holds even with no view yet, and onCreateView applies it when
        // the page is built.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Null until onCreateView has run; the argument above is all that is needed then.
        if (captionViews == null) {
            return;
        }
        boolean fadeIn = visible && inFront;
        // Stops a running fade so its end cannot overwrite the alpha set next.
        captionViews.animate().cancel();
        // Only a fade-in starts transparent. Hiding, or showing on a page not in front, snaps to
        // fully opaque.
        captionViews.setAlpha(fadeIn ? 0f : 1f);
        captionViews.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (fadeIn) {
            captionViews.animate().alpha(1f).setDuration(200);
        }
    }
}
