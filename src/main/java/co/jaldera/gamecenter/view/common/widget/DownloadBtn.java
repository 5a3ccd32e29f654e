/*
 * Draws a download button whose image, label and progress bar follow a DownloadState. It inflates
 * one layout holding a label, an image and five progress bars, one for each look of the button.
 * setProgressState shows exactly one bar, setProgress moves all five together, and setImgState
 * picks the image and the text. Because all bars share the same progress, switching state never
 * shows a stale value.
 */
package co.jaldera.gamecenter.view.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.StringResources;

public final class DownloadBtn extends FrameLayout {

    /**
     * Kept to load string resources in setImgState.
     */
    private Context context;

    /**
     * Filled by bindViews. Every setter assumes these views are non-null, so each id must exist in
     * the inflated layout.
     */
    private TextView stateText;
    private ImageView stateImage;
    private ProgressBar progressBefore;
    private ProgressBar progressPause;
    private ProgressBar progressContinue;
    private ProgressBar progressInstall;
    private ProgressBar progressOpen;

    public DownloadBtn(Context context) {
        super(context);
        this.context = context;
        // Inflation must come before binding, since findViewById only searches views already
        // added. Each constructor keeps this order.
        inflateView();
        bindViews();
    }

    public DownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateView();
        bindViews();
    }

    public DownloadBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateView();
        bindViews();
    }

    private void inflateView() {
        // With a null parent, the layout attributes of the XML root are dropped, and addView gives
        // the root FrameLayout's default match-parent size.
        View v = LayoutInflater.from(getContext()).inflate(LayoutResources.gc_download_btn_view, null);
        addView(v);
    }

    private void bindViews() {
        stateText = (TextView) findViewById(IdResources.downloadBtn_stateTxt);
        progressBefore = (ProgressBar) findViewById(IdResources.downloadBtn_progressBar_befor);
        progressPause = (ProgressBar) findViewById(IdResources.downloadBtn_progressBar_pause);
        progressContinue = (ProgressBar) findViewById(IdResources.downloadBtn_progressBar_continue);
        progressInstall = (ProgressBar) findViewById(IdResources.downloadBtn_progressBar_install);
        progressOpen = (ProgressBar) findViewById(IdResources.downloadBtn_progressBar_open);
        stateImage = (ImageView) findViewById(IdResources.downloadBtn_stateImg);

    }

    /**
     * 根据当前状态 改变图象
     */
    public final void setImgState(DownloadState state) {

        // visiable
        stateImage.setVisibility(View.VISIBLE);

        // The image is made visible just before this switch because Fail and Installing hide it;
        // without that step it would stay hidden after leaving either state. Downloading and Pause
        // change only the image and keep whatever text was last set, such as a percentage from
        // setProgressText.
        switch (state) {
            case Before:
                stateImage.setImageResource(DrawableResources.gc_downloadbtn_down);
                stateText.setText(context.getString(StringResources.frag_detail_down_befor));
                break;

            case Ready:
                stateImage.setImageResource(DrawableResources.gc_downloadbtn_ready);
                stateText.setText(context.getString(StringResources.frag_detail_down_ready));
                break;
            case Downloading:
                stateImage.setImageResource(DrawableResources.gc_downloadbtn_pause);
                break;
            case Pause:
                stateImage.setImageResource(DrawableResources.gc_download_continue);
                break;
            case Download:
                stateImage.setImageResource(DrawableResources.gc_download_install);
                stateText.setText(context.getString(StringResources.frag_detail_down_install));
                break;
            case installed:
                stateImage.setImageResource(DrawableResources.gc_download_open);
                stateText.setText(context.getString(StringResources.frag_detail_down_open));
                break;
            case Fail:
                // Fail shows no image, so the label alone carries the state.
                stateImage.setVisibility(View.GONE);
                stateText.setText(context.getString(StringResources.frag_detail_down_fail));
                break;

            case Installing:
                stateImage.setVisibility(View.GONE);
                stateText.setText(context.getString(StringResources.frag_detail_down_installing));
                break;
        }
    }

    /**
     * 改变进度条的进度
     */
    public final void setProgress(int progress) {
        // Every bar gets the value, hidden or not, so the bar that the next setProgressState makes
        // visible already shows the current progress.
        progressBefore.setProgress(progress);
        progressPause.setProgress(progress);
        progressContinue.setProgress(progress);
        progressInstall.setProgress(progress);
        progressOpen.setProgress(progress);
    }

    /**
     * 根据状态改变进度条
     */
    public final void setProgressState(DownloadState state) {

        // Each of the eight states makes exactly one bar visible and hides the other four. Before,
        // Ready, Fail and Installing share progressBefore; Downloading shows progressPause; Pause
        // shows progressContinue; Download shows progressInstall; installed shows progressOpen.
        switch (state) {
            case Before:
                progressBefore.setVisibility(View.VISIBLE);
                progressPause.setVisibility(View.GONE);
                progressContinue.setVisibility(View.GONE);
                progressInstall.setVisibility(View.GONE);
                progressOpen.setVisibility(View.GONE);
                break;
            case Ready:
                progressBefore.setVisibility(View.VISIBLE);
                progressPause.setVisibility(View.GONE);
                progressContinue.setVisibility(View.GONE);
                progressInstall.setVisibility(View.GONE);
                progressOpen.setVisibility(View.GONE);
                break;
            case Downloading:
                progressBefore.setVisibility(View.GONE);
                progressPause.setVisibility(View.VISIBLE);
                progressContinue.setVisibility(View.GONE);
                progressInstall.setVisibility(View.GONE);
                progressOpen.setVisibility(View.GONE);
                break;
            case Pause:
                progressBefore.setVisibility(View.GONE);
                progressPause.setVisibility(View.GONE);
                progressContinue.setVisibility(View.VISIBLE);
                progressInstall.setVisibility(View.GONE);
                progressOpen.setVisibility(View.GONE);
                break;
            case Download:
                progressBefore.setVisibility(View.GONE);
                progressPause.setVisibility(View.GONE);
                progressContinue.setVisibility(View.GONE);
                progressInstall.setVisibility(View.VISIBLE);
                progressOpen.setVisibility(View.GONE);
                break;
            case installed:
                progressBefore.setVisibility(View.GONE);
                progressPause.setVisibility(View.GONE);
                progressContinue.setVisibility(View.GONE);
                progressInstall.setVisibility(View.GONE);
                progressOpen.setVisibility(View.VISIBLE);
                break;
            case Fail:
                progressBefore.setVisibility(View.VISIBLE);
                progressPause.setVisibility(View.GONE);
                progressContinue.setVisibility(View.GONE);
                progressInstall.setVisibility(View.GONE);
                progressOpen.setVisibility(View.GONE);
                break;

            case Installing:
                progressBefore.setVisibility(View.VISIBLE);
                progressPause.setVisibility(View.GONE);
                progressContinue.setVisibility(View.GONE);
                progressInstall.setVisibility(View.GONE);
                progressOpen.setVisibility(View.GONE);
                break;
        }
    }

    public final void setProgressText(int progress) {
        // Formats the number as a percent label, so 45 gives "45%". The value is shown as given.
        stateText.setText(progress + "%");
    }


}
