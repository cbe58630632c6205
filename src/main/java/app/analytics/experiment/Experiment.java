/*
 * Holds one experiment's id and variant, read from a string map. It turns them into a conditional
 * user property, with the id as its name and the variant as its value, tagged with the caller's
 * origin.
 */
package app.analytics.experiment;

import analytics.AnalyticsConnector;

import com.google.firebase.abt.AbtException;

import java.util.Map;

/**
 * One active experiment: its id is the user property's name and its variant the value.
 */
final class Experiment {
  private final String name;
  private final String variant;

  private Experiment(String name, String variant) {
    this.name = name;
    this.variant = variant;
  }

  static Experiment fromMap(Map<String, String> map) throws AbtException {
    String name = map.get("experimentId");
    String variant = map.get("variantId");
    // A missing key or one mapped to null rejects the map, so neither field is ever null.
    if (name == null || variant == null) {
      throw new AbtException("The experiment map lacks experimentId or variantId.");
    }
    return new Experiment(name, variant);
  }

  String getName() {
    return name;
  }

  AnalyticsConnector.ConditionalUserProperty toConditionalUserProperty(String origin) {
    AnalyticsConnector.ConditionalUserProperty property = new AnalyticsConnector.ConditionalUserProperty();
    property.origin = origin;
    property.name = name;
    property.value = variant;
    return property;
  }
}
