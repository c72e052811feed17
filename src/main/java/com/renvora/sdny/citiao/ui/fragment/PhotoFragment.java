/*
 * Shows one image in a zoomable PhotoView. Glide loads it from a fixed host joined with the
 * relative path passed as the "data" argument from getInstance. Disk caching is turned off, so
 * each opening downloads the image again, and a placeholder shows until it arrives.
 */
package com.renvora.sdny.citiao.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdnysqclient.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoFragment extends BaseFragment {

    PhotoView mPhotoView;


    private String mPath = "";

    private final String TAG = getClass().getSimpleName();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing argument leaves mPath as an empty string.
        mPath = getArguments().getString("data","");
        View v = getLayoutInflater().inflate(R.layout.fragment_photo,container,false);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v){
        mPhotoView = v.findViewById(R.id.fragment_photo_img);
    }

    private void initData(){
        Glide.with(getActivity()).load("https://app-host.example/"+mPath).placeholder(R.drawable.noimg_datu).diskCacheStrategy(DiskCacheStrategy.NONE).into(mPhotoView);

    }


    public static PhotoFragment getInstance(String data){
        PhotoFragment  fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        LogUtil.i("path", "getInstance: "+data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
