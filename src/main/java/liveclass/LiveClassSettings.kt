package liveclass

/** Per-class settings stored with a live class document; no field is read by the app. */
class LiveClassSettings
