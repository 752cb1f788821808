// Maps an obfuscated R8-merged runnable onto the program code it ran: a_2(holder, 4) is the PC
// transfer server's "still waiting" step (elmetor.ElmeTorServerHolder = app.elmetor.ElmeTorWaitTimerTask):
// the server keeps running while the screen switches to the network check. Other kinds did library work
// nothing here posts.
package com.dordavel.com.google.android.exoplayer2.source.ads;

import app.elmetor.ElmeTorWaitTimerTask;

public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4 && target instanceof ElmeTorWaitTimerTask) {
            ((ElmeTorWaitTimerTask) target).activity.setServerRunning(true);
        } else if (kind == 20 && target instanceof com.valnotix.elvedex.crop.CropMainActivity) {
            // The crop screen's failure step (app.animation.TaskRunnable kind 6 posts it when
            // decoding, cropping or writing the image failed): the progress ends and the user is told.
            com.valnotix.elvedex.crop.CropMainActivity activity = (com.valnotix.elvedex.crop.CropMainActivity) target;
            activity.binding.setLoading(false);
            android.widget.Toast.makeText(activity, com.valnotix.livedewarp.R.string.crop_failed, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
