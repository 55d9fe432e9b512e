package com.bradalor.androidindexbar;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Each layout pass that changes the list's bounds prepares a message for IndexBar's handler
 * carrying the new bottom edge.
 */
public class CustomListView extends ListView
{
    static String TAG="CustomListview";


    public CustomListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    public CustomListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The static IndexBar.handler is set only by IndexBar; elsewhere (REPORTParty) it is null and
        // passed over. What 1 tags the message; obj holds the bottom coordinate as an Integer.
        if(changed && IndexBar.handler != null)
        {
            Message msg = IndexBar.handler.obtainMessage();
            msg.what = 1;
            msg.obj  = bottom;
        }
    }
}
