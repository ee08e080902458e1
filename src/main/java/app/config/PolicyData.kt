package app.config

/** A policy or terms document of the Keys collection; the app reads none of its fields. */
class PolicyData
