// State of the PC transfer server screen (ElmeTorServerActivity): WAITING for the browser, SERVICE
// once it asked for /info, CHECK_NETWORK after 30 s without a visit; the browser's user-agent; the
// remaining wait. Written from the server and timer threads, so the LiveData are posted.
package app.elmetor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ElmeTorServerViewModel extends ViewModel {
    public volatile ElmeTorState state = ElmeTorState.WAITING;
    public volatile String userAgent;
    public volatile long remainingTime = 30000L;

    public final MutableLiveData<ElmeTorState> stateData = new MutableLiveData<>(ElmeTorState.WAITING);
    public final MutableLiveData<Long> remainingTimeData = new MutableLiveData<>(30000L);

    public void setState(ElmeTorState state) {
        this.state = state;
        stateData.postValue(state);
    }

    public ElmeTorState getState() {
        return state;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
        remainingTimeData.postValue(remainingTime);
    }
}
