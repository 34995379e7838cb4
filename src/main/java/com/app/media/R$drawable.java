package com.app.media;

public final class R$drawable {
}
