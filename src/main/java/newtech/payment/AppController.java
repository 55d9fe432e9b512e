package newtech.payment;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.vg.help.DbHelper;

/**
 * The application: keeps the one Volley image loader and reads the server addresses that
 * MainActivity stores in the table web (sever = SOAP service URL, link = base link of the JSON pages).
 */
public class AppController extends Application {

	private static AppController mInstance;
	private ImageLoader mImageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
			mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
				final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return mImageLoader;
	}

	// SOAP service URL, e.g. http://host/WebService1/Service.asmx
	public static String getvalue() {
		return new DbHelper(mInstance).GetVal("Select sever From web");
	}

	// base link of the JSON pages, e.g. http://host/WebService1
	public static String value2() {
		return new DbHelper(mInstance).GetVal("Select link From web");
	}
}
