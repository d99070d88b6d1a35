-- Example Corona app: requires the five plugins and calls each of their functions.

local appnext = require "RalbeVia.ads.appnext"
print("appnext:init", appnext:init("example-app-id"))
print("appnext:show", appnext:show())
print("appnext:hide", appnext:hide())

local flyer = require "plugin.AppsFlyer"
print("AppsFlyer.init", flyer.init("example-dev-key"))
print("AppsFlyer.setCurrencyCode", flyer.setCurrencyCode("USD"))
print("AppsFlyer.setUseHTTPFallback", flyer.setUseHTTPFallback(false))
print("AppsFlyer.setAppUserId", flyer.setAppUserId("player-1"))
print("AppsFlyer.getAppUserId", flyer.getAppUserId())
print("AppsFlyer.getAppsFlyerUID", flyer.getAppsFlyerUID())
print("AppsFlyer.sendTracking", flyer.sendTracking())
print("AppsFlyer.sendTrackingWithEvent", flyer.sendTrackingWithEvent("level_up", "2"))
print("AppsFlyer.setDeviceTrackingDisabled", flyer.setDeviceTrackingDisabled(false))
print("AppsFlyer.isHTTPS", flyer.isHTTPS())

local adbuddiz = require "plugin.adbuddiz"
Runtime:addEventListener("AdBuddizEvent", function(event)
	print("AdBuddizEvent", event.value, event.detail)
end)
print("adbuddiz.setLogLevel", adbuddiz.setLogLevel("Info"))
print("adbuddiz.setAndroidPublisherKey", adbuddiz.setAndroidPublisherKey("example-publisher-key"))
print("adbuddiz.setIOSPublisherKey", adbuddiz.setIOSPublisherKey("example-ios-key"))
print("adbuddiz.setTestModeActive", adbuddiz.setTestModeActive())
print("adbuddiz.cacheAds", adbuddiz.cacheAds())
print("adbuddiz.isReadyToShowAd", adbuddiz.isReadyToShowAd())
print("adbuddiz.showAd", adbuddiz.showAd())
print("adbuddiz.toast", adbuddiz.toast("Hello from Lua"))

local advertisingId = require "plugin.advertisingId"
print("advertisingId.getAdvertisingId", advertisingId.getAdvertisingId())
print("advertisingId.isTrackingEnabled", advertisingId.isTrackingEnabled())

local applovin = require "plugin.applovin"
print("applovin.init", applovin.init{
	sdkKey = "example-sdk-key",
	listener = function(event)
		print("appLovin", event.phase, event.type)
	end,
})
print("applovin.showAd", applovin.showAd())
