/*
 * Couples a card with a background job. The job's getResult runs the subclass load, and onResult
 * hands the loaded value to onLoaded. Results and errors are dispatched by type. A
 * NetworkException shows an OK dialog that returns home when dismissed, and an
 * AppNeedsUpdateException switches to the update page. Any other Throwable is reported as a
 * failure. Progress, delegation, dependents and job start and finish bookkeeping are delegated to
 * JobUtils.
 */
package com.briverex.core.component.lib.job;

import app.component.AppPage;
import app.core.AppFacade;
import app.core.WebBridge;
import app.modal.OkDialog;
import com.briverex.core.component.application.card.UpdateAppCard;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.NetworkException;
import component.job.JobComponent;
import component.job.JobUtils;

import java.util.List;

public abstract class CardWithNetworkJob<T> extends Card implements JobComponent<T> {

    public CardWithNetworkJob(String headerText) {
        super(headerText);
    }

    protected abstract T load();

    protected abstract void onLoaded(T value);

    @Override
    public final T getResult() {
        return load();
    }

    @Override
    public final void onResult(Object value) {
        // A result that is itself an exception is handled like an error; only non-Throwable values
        // reach the unchecked cast to onLoaded.
        if (value instanceof NetworkException) {
            new OkDialog("share.network.error") {
                @Override
                public void onDismissed() {
                    WebBridge.goHome();
                }
            };
        } else if (value instanceof AppNeedsUpdateException) {
            AppPage.showPage(new UpdateAppCard());
        } else if (value instanceof Throwable) {
            WebBridge.reportFailure((Throwable) value);
        } else {
            onLoaded((T) value);
        }
    }

    @Override
    public void onError(Throwable error) {
        // Unlike onResult, the network case here also reports the error before showing the dialog.
        if (error instanceof NetworkException) {
            AppFacade.reportError(error);
            new OkDialog("share.network.error") {
                @Override
                public void onDismissed() {
                    WebBridge.goHome();
                }
            };
        } else if (error instanceof AppNeedsUpdateException) {
            AppPage.showPage(new UpdateAppCard());
        } else {
            WebBridge.reportFailure(error);
        }
    }

    @Override
    public Integer getProgress() {
        return JobUtils.getProgress(this);
    }

    @Override
    public boolean isDelegating() {
        return JobUtils.isDelegating(this);
    }

    @Override
    public List getDependents() {
        return JobUtils.getDependents(this);
    }

    @Override
    public void onJobFinished() {
        JobUtils.finishJob(this);
    }

    @Override
    public void onStartJob() {
        JobUtils.startJob(this);
    }
}
