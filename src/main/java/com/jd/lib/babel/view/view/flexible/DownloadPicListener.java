/*
 * Receives the result of an HTTP image download. When the download ends, it builds a bitmap sized
 * from a FlexibleTextView's text size and shows it as a leading image span before the stored text.
 * Errors are only logged, and the progress, start and pause callbacks do nothing.
 */
package com.jd.lib.babel.view.view.flexible;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;

import com.jd.lib.babel.view.view.BitmapSpan;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

final class DownloadPicListener implements HttpGroup.OnAllAndPauseListener {
	final FlexibleTextView textView;
	final String text;

	DownloadPicListener(FlexibleTextView flexibleTextView, String str) {
		textView = flexibleTextView;
		text = str;
	}

	@Override
	public void onEnd(HttpResponse httpResponse) {
		Bitmap createBitmap;
		try {
			// The two size arguments are ratio times textSize, cast to int, and textSize itself;
			// for example, ratio 1.5 and size 20 give 30 and 20.
			createBitmap = ImageUtil.createBitmap(ImageUtil.InputWay.createInputWay(httpResponse), (int) (textView.ratio * ((float) textView.textView.textSize)), textView.textView.textSize);
			SpannableString spannableString = new SpannableString("/ "+text);
			// The span covers only index 0, so the bitmap replaces the "/" placeholder while the
			// space and the text stay plain text.
			spannableString.setSpan(new BitmapSpan(textView.getContext(), createBitmap), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			textView.setText(spannableString);
		} catch (Exception e) {
			if (Log.D) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(HttpError httpError) {
		Log.e("downPic", httpError.getErrorCodeStr());
	}

	@Override
	public void onProgress(int i, int i2) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}
}
