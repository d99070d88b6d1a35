/*
 * Implements appLovin.showAd(). On the UI thread it builds a new interstitial dialog from the SDK
 * instance that init stored, attaches fresh load, display, click and video listeners that relay
 * events to Lua, and shows the dialog.
 */
package plugin.applovin;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class showAd implements NamedJavaFunction {

	@Override
	public String getName() {
		return "showAd";
	}

	@Override
	public int invoke(LuaState L) {
		try {
			final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
			if (coronaActivity != null) {
				Runnable runnableActivity = new Runnable() {

					
					public void run() {
						final AdLoadListener adLoadListener = new AdLoadListener();
						final AdDisplayListener adDisplayListener = new AdDisplayListener();
						final AdClickListener clickListener = new AdClickListener();
						final AdVideoPlaybackListener videoPlaybackListener = new AdVideoPlaybackListener();
						// Each call creates a new dialog and a new set of listeners, and all of
						// them report through the shared AppLovinDelegate listener reference.
						AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd
								.create(AppLovinDelegate.adService, coronaActivity);
						adDialog.setAdLoadListener(adLoadListener);
						adDialog.setAdDisplayListener(adDisplayListener);
						adDialog.setAdClickListener(clickListener);
						adDialog.setAdVideoPlaybackListener(videoPlaybackListener);
						adDialog.show();
					}
				};
				coronaActivity.runOnUiThread(runnableActivity);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Returns no values to Lua; outcomes arrive later as listener events.
		return 0;
	}

}
