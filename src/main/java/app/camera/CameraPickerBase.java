/*
 * Web camera component that renders the preview markup and starts the page script on attach with
 * subclass options. The camera list the script sends back through dispatchEvent is turned into
 * CameraInfo objects and passed to onCamerasLoaded. Detaching and switching stop the camera
 * through AppFacade.
 */
package app.camera;

import app.component.Component;

import app.core.AppFacade;
import app.core.WebBridge;

import app.modal.OkDialog;

import json.JsonArray;
import json.JsonMap;
import json.JsonParser;

import java.util.LinkedList;
import java.util.List;

/**
 * Base camera picker
 */

public abstract class CameraPickerBase extends Component {
  protected abstract void onCamerasLoaded(List<CameraInfo> cameras);

  protected abstract String getInitOptions();

  @Override
  protected String getOpeningHtml() {
    StringBuilder html = new StringBuilder();
    html.append("<div>");
    // Test mode adds hidden video and canvas elements that are the same size as the preview.
    if (AppFacade.isTestMode()) {
      html.append("<video id=\"");
      html.append(getId());
      html.append("video\" width=\"200\" height=\"100\" style=\"display:none;\"></video>");
      html.append("<canvas id=\"");
      html.append(getId());
      html.append("canvas\" width=\"200\" height=\"100\" style=\"display:none;\"></canvas>");
    }
    html.append("<canvas id=\"");
    html.append(getId());
    html.append(
        "preview\" width=\"200\" height=\"100\" style=\"width: 100%;border:1px solid grey;\"></canvas>");
    return html.toString();
  }

  @Override
  protected void attach() {
    super.attach();
    // Runs after super.attach and passes the component id, which prefixes the element ids built in
    // getOpeningHtml.
    executeScript("wikit.camera.init('" + getId() + "'," + getInitOptions() + ");");
  }

  @Override
  public void detach() {
    releaseCamera();
    super.detach();
  }

  @Override
  public void dispatchEvent(String data) {
    if ("error".equals(data)) {
      new OkDialog("entity.heartrate.camera.no.connection");
    } else {
      // Any data other than error must be a JSON array of maps, each carrying the four boolean
      // flags read below.
      JsonArray result = (JsonArray) JsonParser.parse(data);
      long index = 0;
      List<CameraInfo> list = new LinkedList<>();
      int deviceCounter = 1;
      for (Object item : result) {
        JsonMap entry = (JsonMap) item;
        CameraInfo info = new CameraInfo();
        info.index = index;
        info.deviceId = (String) entry.get("deviceId");
        info.selected = (Boolean) entry.get("selected");
        info.hasFlash = (Boolean) entry.get("hasFlash");
        info.isBack = (Boolean) entry.get("isBack");
        info.isFront = (Boolean) entry.get("isFront");
        // Back takes precedence over front, and only unlabeled cameras are numbered, counting from
        // 1. Example: back, external, external yields indices 0, 1, 2 labeled back, camera #1,
        // camera #2.
        if (info.isBack) {
          info.label = WebBridge.translate("entity.camera.back");
        } else if (info.isFront) {
          info.label = WebBridge.translate("entity.camera.front");
        } else {
          info.label = WebBridge.translate("entity.camera") + " #" + deviceCounter++;
        }
        list.add(info);
        index++;
      }
      onCamerasLoaded(list);
    }
  }

  public void flashOn() {
    AppFacade.cameraFlashOn();
  }

  public void flashOff() {
    AppFacade.cameraFlashOff();
  }

  public void switchCamera(String deviceId) {
    // The current camera is stopped before the new device starts.
    releaseCamera();
    AppFacade.cameraStart(deviceId);
  }

  public void releaseCamera() {
    AppFacade.cameraStop();
  }

}
