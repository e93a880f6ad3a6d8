/*
 * Renders image messages in the left/right chat layout. The shared bind first arranges the row for
 * the sender side and sets avatar, send status, time and checkbox. Then, for an ImageMessage, the
 * message shows its picture using the progress bar and image view, and receives the bubble view
 * together with the multi-select flag and callback.
 */
package com.ixvoro.android.discovery.widget.renderView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixvoro.android.discovery.AppResources;
import com.ixvoro.android.discovery.model.ImageMessage;
import com.ixvoro.android.discovery.model.Message;
import com.ixvoro.android.discovery.ui.chat.ChatCallback;

public class ImageMessageHolder extends LeftRightViewHolder {
    public ImageView imageView;
    public ProgressBar progressView;

    private ImageMessageHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(AppResources.IdRes.image);
        progressView = itemView.findViewById(AppResources.IdRes.progress);
    }

    public static ImageMessageHolder create(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(AppResources.LayoutRes.itemImageMessage, parent, false);
        return new ImageMessageHolder(view);
    }

    @Override
    public void bind(Message message, boolean enableMultiple ,ChatCallback callback) {
        super.bind(message, enableMultiple,callback);
        // Other message types get only the shared binding.
        if (message instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message;
            imageMessage.showImage(progressView, imageView);
            imageMessage.bindContent(bubbleView, enableMultiple, callback);
        }
    }
}
