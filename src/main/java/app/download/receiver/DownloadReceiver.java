/*
 * Receives download and install status broadcasts, ignores any whose action is not the one
 * expected value, and hands each accepted one to a background executor. There a numeric state
 * extra selects the event, every registered DownloadListener is told of it, and for some events
 * the per-package record in DownloadInfoStore is created, updated or removed. In every branch the
 * listeners are called before the store is changed, so a listener that reads the store sees the
 * values from before this broadcast.
 */
package app.download.receiver;

import app.download.model.DownloadInfo;
import app.download.model.DownloadInfoStore;
import app.landing.intent.AppLog;
import app.landing.intent.DownloadExecutors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * A copy-on-write list lets each loop on the executor thread walk a snapshot, so a listener
     * can be added or removed while a broadcast is being handled without a
     * ConcurrentModificationException; the trade-off is that every add or remove copies the whole
     * list.
     */
    public List<DownloadListener> listeners=new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, final Intent intent){

        // A null intent or an empty action has nothing to match, so it is dropped before any extra
        // is read.
        if(intent==null|| TextUtils.isEmpty(intent.getAction())){
            return;
        }

        final String action=intent.getAction();

        if(!Base64DecryptUtils.decrypt(new byte[]{},132).equals(action)){
            return;
        }

        // The package name is read here, on the receiving thread, and is final so that the
        // Runnable below can capture it; it is null when the extra is absent.
        final String pkg=intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{},22));
        AppLog.debug(HexDecryptUtils.decrypt(new byte[]{},253),HexDecryptUtils.decrypt(new byte[]{}
                ,161)+pkg);

        // The rest runs off the receiving thread so onReceive returns at once; listener calls and
        // store updates therefore happen on an executor thread, not the main thread.
        DownloadExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Integer.MIN_VALUE marks a missing extra: a missing state matches no case, so
                // nothing happens, and a missing errorCode matches neither sub-case of state 5.
                int state=intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{},250),Integer.MIN_VALUE);
                int progress=intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{},153),Integer.MIN_VALUE);
                int errorCode=intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{},84),Integer.MIN_VALUE);
                AppLog.debugAll(HexDecryptUtils.decrypt(new byte[]{},1),new Object[]{});

                switch (state){
                    // install failed
                    case -3:{
                        String msg=Base64DecryptUtils.decrypt(new byte[]{},92)+ pkg +HexDecryptUtils.decrypt(new byte[]{}
                                ,138)+errorCode;
                        AppLog.debug(HexDecryptUtils.decrypt(new byte[]{},64),msg);
                        for(DownloadListener listener:listeners){
                            listener.onInstallFailed(pkg,errorCode);
                        }
                        break;
                    }
                    // download failed
                    case -2:{
                        String msg=Base64DecryptUtils.decrypt(new byte[]{},213) +pkg+Base64DecryptUtils.decrypt(new byte[]{}
                                ,58)+errorCode;
                        AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{},208),msg);
                        for(DownloadListener listener:listeners){
                            listener.onDownloadFailed(pkg,errorCode);
                        }

                        // The record is removed only after the listeners have run, so during
                        // onDownloadFailed they can still look up the last known state and
                        // progress.
                        DownloadInfoStore.getInstance().downloadInfos.remove(pkg);
                        break;
                    }
                    // download started
                    case 1:{
                        String msg=HexDecryptUtils.decrypt(new byte[]{}
                                ,191)+pkg;
                        AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{},127),msg);
                        for(DownloadListener listener:listeners){
                            listener.onDownloadStarted(pkg);
                        }

                        // Both branches leave state 1 and progress 0, whether or not an entry
                        // existed, so a restarted download begins again at zero.
                        DownloadInfo info=DownloadInfoStore.getInstance().downloadInfos.get(pkg);
                        if(info==null){
                            DownloadInfoStore.getInstance().downloadInfos.put(pkg,new DownloadInfo(1,0));
                        }else{
                            info.state=1;
                            info.progress=0;
                        }
                        break;
                    }
                    // download finished
                    case 2:{
                        String msg=Base64DecryptUtils.decrypt(new byte[]{},98) +pkg;
                        AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}
                                ,55),msg);
                        for(DownloadListener listener:listeners){
                            listener.onDownloadFinished(pkg);
                        }
                        break;
                    }
                    // install started
                    case 3:{
                        String msg=Base64DecryptUtils.decrypt(new byte[]{},11) +pkg;
                        AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}
                                ,18),msg);
                        for(DownloadListener listener:listeners){
                            listener.onInstallStart(pkg);
                        }
                        break;
                    }
                    // install succeeded
                    case 4:{
                        String msg= HexDecryptUtils.decrypt(new byte[]{}
                                ,163)+pkg;
                        AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{},115),msg);
                        for(DownloadListener listener:listeners){
                            listener.onInstallSuccess(pkg);
                        }
                        // Removal is from installs, a different collection from downloadInfos, so
                        // the download record for this package stays in place.
                        DownloadInfoStore.getInstance().installs.remove(pkg);
                        break;
                    }
                    // download in progress: paused (-3) or progress update (-2)
                    case 5:{
                        // For state 5 the errorCode carries the kind of update, not an error; the
                        // two checks are separate ifs, and since one value cannot be both, at most
                        // one runs.
                        if(errorCode==-3){
                            String msg=Base64DecryptUtils.decrypt(new byte[]{},64)+pkg;
                            AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}
                                    ,192),msg);
                            for(DownloadListener listener:listeners){
                                listener.onDownloadPaused(pkg);
                            }

                            DownloadInfo info=DownloadInfoStore.getInstance().downloadInfos.get(pkg);
                            if(info==null){
                                DownloadInfoStore.getInstance().downloadInfos.put(pkg,new DownloadInfo(2,progress));
                            }else{
                                info.state=2;
                                info.progress=progress;
                            }
                        }
                        // Example: state 5, errorCode -2, progress 40 calls
                        // onDownloadProgressUpdated(pkg, 40), then leaves the entry at state 3
                        // with progress 40, creating it if needed.
                        if(errorCode==-2){
                            String msg=Base64DecryptUtils.decrypt(new byte[]{},234) +pkg+Base64DecryptUtils.decrypt(new byte[]{},225)+progress;
                            AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{},237),msg);


                            for(DownloadListener listener:listeners){
                                listener.onDownloadProgressUpdated(pkg,progress);
                            }

                            DownloadInfo info=DownloadInfoStore.getInstance().downloadInfos.get(pkg);
                            if(info==null){
                                DownloadInfoStore.getInstance().downloadInfos.put(pkg,new DownloadInfo(3,progress));
                            }else{
                                info.state=3;
                                info.progress=progress;
                            }
                        }

                        break;
                    }
                    // download cancelled
                    case -8:{
                        String msg=Base64DecryptUtils.decrypt(new byte[]{}
                                ,185)+pkg;
                        AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{}
                                ,182),msg);

                        for(DownloadListener listener:listeners){
                            listener.onCancelDownload(pkg);
                        }

                        DownloadInfo info=DownloadInfoStore.getInstance().downloadInfos.get(pkg);
                        if(info==null){
                            DownloadInfoStore.getInstance().downloadInfos.put(pkg,new DownloadInfo(5,progress));
                        }else{
                            info.state=5;
                            info.progress=progress;
                        }
                        break;
                    }
                }
            }
        });
    }
}
