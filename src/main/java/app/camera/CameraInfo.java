/*
 * Serializable record of one camera: list position, device id, display label and flags.
 */
package app.camera;

import java.io.Serializable;

public class CameraInfo implements Serializable {
  public long index;

  public String deviceId;

  public String label;

  public boolean selected;

  public boolean hasFlash;

  public boolean isBack;

  public boolean isFront;
}
