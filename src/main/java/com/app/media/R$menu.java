package com.app.media;

public final class R$menu {
}
