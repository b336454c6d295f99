package com.obsavel.videoeditor.activity;

// The type of the home screen's ad providers (AiAdProvider, AdMobProvider).
public abstract class AdProvider {
}
