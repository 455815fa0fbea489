package unnamed;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData that any thread may set.
 */
public class StateLiveData<T> extends MutableLiveData<T>
{
	public void setState(T value)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
			setValue(value);
		else
			postValue(value);
	}
}
