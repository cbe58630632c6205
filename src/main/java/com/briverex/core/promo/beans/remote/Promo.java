package com.briverex.core.promo.beans.remote;

/** One promotion as the remote Promos document lists it; its local form is beans.local.Promo. */
public class Promo {
}
