/*
 * Main-thread handler for a MainActivity. Message code 4 schedules MainActivity.hideSystemUi 2.25
 * seconds later, and any other code goes to Handler's default handling.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mibevel.specialops.MainActivity;

public class MainActivityHandler extends Handler
{
    public final MainActivity activity;

    public MainActivityHandler(MainActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 4:
                // The 2250 ms delay counts from when the message is handled. Each code 4 message
                // posts its own runnable, so several can be pending at once.
                postDelayed(new Runnable() {
                    @Override
                    public void run() { MainActivity.hideSystemUi(activity); }
                }, 2250L);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
