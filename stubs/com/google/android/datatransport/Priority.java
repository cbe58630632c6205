// Stand-in for datatransport's Priority (transport-api is an AAR no registry here serves as a jar).
package com.google.android.datatransport;

public enum Priority {
    HIGHEST
}
