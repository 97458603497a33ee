/*
 * Shows one image of the minute viewer pager, with a caption and save and rotate buttons.
 * newInstance stores the page position in the arguments, and onCreate uses it to pick the
 * ImageInfo from the CloudImageManager's shared items list, which OpenMinuteViewListener fills
 * before the pager opens. onCreateView displays the cached file. If that file is missing, it
 * starts a LoadImageTask whose callback displays the image once it is downloaded. The rotation is
 * kept in the manager rather than the fragment, so every page shows the same angle.
 */
package com.garvazo.ipcam.gui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.cloudImage.SvgImageView;
import com.garvazo.ipcam.engine.CameraEngine;

import java.io.File;
import java.util.List;

public final class MinuteSectionFragment extends com.garvazo.ipcam.cloudImage.LazyFragment {
    private ImageButton saveButton;
    SvgImageView imageView;
    private TextView caption;
    com.garvazo.ipcam.cloudImage.ImageInfo image;
    private ImageButton rotateButton;
    private int position;
    private Device device;

    public MinuteSectionFragment() {
        // The device is read once, from the engine singleton, and later decides whether an SVG
        // overlay is parsed.
        device = CameraEngine.getInstance().getDevice();
    }

    public static MinuteSectionFragment newInstance(int position) {
        MinuteSectionFragment fragment;
        fragment = new MinuteSectionFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    final void showImage(String imagePath) {
        // fit() scales the file to the view's size. The shared angle is applied again after each
        // load so that a newly loaded image keeps it.
        com.squareup.picasso.Picasso.with(this.getActivity()).load(new File(imagePath)).fit().into(this.imageView);
        int rotation = com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getRotation();
        this.imageView.setRotation(rotation);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_cimminute_section_show;
    }

    @Override
    protected final int lazyLoad() {
        // Returns 0 and does no work; the whole view is built in onCreateView.
        return 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            this.position = this.getArguments().getInt("position");
            List items = com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getItems();
            // The position must be a valid index in the items list at this point, or get throws.
            this.image = (com.garvazo.ipcam.cloudImage.ImageInfo) items.get(this.position);
            Log.d("CIMShowFragment", "onCreate: position " + this.position + " " + this.image.toString());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.imageView = (SvgImageView) rootView.findViewById(R.id.pv_image);
        // Only a vendor whose name contains "bbox" gets the getCsvPath file parsed into the view;
        // a null vendor skips this step.
        if (device.deviceVendor != null && device.deviceVendor.contains("bbox")) {
            File imageFile = new File(com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getCsvPath(image));
            this.imageView.parseSVGFile(imageFile);
        }
        this.caption = (TextView) rootView.findViewById(R.id.tv_text);
        String imagePath = com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getImagePath(image);
        showImage(imagePath);
        caption.setText(image.toString());
        rotateButton = (ImageButton) rootView.findViewById(R.id.ibtn_rotate);
        saveButton = (ImageButton) rootView.findViewById(R.id.ibtn_save);
        saveButton.setOnClickListener(new SaveImageClickListener(this, imagePath));
        rotateButton.setOnClickListener(new RotateImageClickListener(this));
        // showImage has already run with a path that may not exist yet; the download callback runs
        // it again once the file is there.
        if (!new File(imagePath).exists()) {
            (new com.garvazo.ipcam.cloudImage.LoadImageTask(image, new ImageDownloadCallback(this, imagePath))).execute(new Void[0]);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
