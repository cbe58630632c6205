/*
 * Keeps the analytics conditional user properties of one origin in step with a list of
 * experiments. replaceExperiments checks that analytics is available, rejects a null list, parses
 * each map into an Experiment and passes the list to syncExperiments. syncExperiments clears every
 * property whose name is not an experiment name, then sets a property for each experiment that has
 * none yet. setUserProperties stays under the origin's property limit by clearing the oldest
 * queued properties first. The connector is fetched from the provider on every call; only the
 * limit is cached.
 */
package app.analytics.experiment;

import analytics.AnalyticsConnector;

import android.content.Context;

import com.google.firebase.abt.AbtException;

import dependency.Provider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExperimentManager {

  private final Provider<AnalyticsConnector> analytics;
  private final String origin;
  /**
   * Filled lazily by getMaxUserProperties; null means it has not been fetched yet.
   */
  private Integer maxUserProperties;

  public ExperimentManager(Context context, Provider<AnalyticsConnector> analytics, String origin) {
    this.analytics = analytics;
    this.origin = origin;
    this.maxUserProperties = null;
  }

  /**
   * Sets a conditional user property.
   *
   * @param userProperty property to set
   */
  private void setUserProperty(AnalyticsConnector.ConditionalUserProperty userProperty) {
    analytics.get().setConditionalUserProperty(userProperty);
  }

  /**
   * The queue starts with the properties already set and adds each new one at its tail, so once
   * the limit is reached the oldest is cleared first. Example with limit 3, existing A and B, and
   * experiments X and Y: X is set, giving A,B,X; for Y the size of 3 clears A, then Y is set,
   * giving B,X,Y.
   */
  private void setUserProperties(List<Experiment> experiments) {
    Deque<AnalyticsConnector.ConditionalUserProperty> overwritablePropertyQueue =
        new ArrayDeque<AnalyticsConnector.ConditionalUserProperty>(getActiveUserProperties());
    int maxUserProperties = getMaxUserProperties();
    for (Experiment experiment : experiments) {
      while (overwritablePropertyQueue.size() >= maxUserProperties) {
        clearUserProperty(overwritablePropertyQueue.pollFirst().name);
      }

      AnalyticsConnector.ConditionalUserProperty userProperty = experiment.toConditionalUserProperty(origin);
      setUserProperty(userProperty);
      overwritablePropertyQueue.offer(userProperty);
    }
  }

  private static List<Experiment> parseExperiments(
      List<Map<String, String>> jsonExperiments) throws AbtException {
    List<Experiment> experiments = new ArrayList<>();
    for (Map<String, String> jsonExperiment : jsonExperiments) {
      // An AbtException from any entry propagates before syncing starts, so a bad entry leaves the
      // properties unchanged.
      Experiment experiment = Experiment.fromMap(jsonExperiment);
      experiments.add(experiment);
    }

    return experiments;
  }

  /**
   * Returns all conditional user properties set for the origin.
   */
  private List<AnalyticsConnector.ConditionalUserProperty> getActiveUserProperties() {
    return analytics.get().getConditionalUserProperties(origin, "");
  }

  /**
   * Returns the experiments whose names are not contained in the given set.
   */
  private ArrayList<Experiment> filterNewExperiments(
      List<Experiment> updatedExperiments,
      Set<String> userPropertyNames) {
    ArrayList<Experiment> newExperiments = new ArrayList<>();
    for (Experiment updatedExperiment : updatedExperiments) {
      // Duplicate experiment names in the input both pass, since only pre-existing property names
      // are checked.
      if (!userPropertyNames.contains(updatedExperiment.getName())) {
        newExperiments.add(updatedExperiment);
      }
    }
    return newExperiments;
  }

  private ArrayList<AnalyticsConnector.ConditionalUserProperty> filterStaleProperties(
          List<AnalyticsConnector.ConditionalUserProperty> preExistingProperties,
          Set<String> newlyAddedPropertyNames) {
    ArrayList<AnalyticsConnector.ConditionalUserProperty> staleProperties = new ArrayList<>();
    for (AnalyticsConnector.ConditionalUserProperty preExistingProperty : preExistingProperties) {
      // A property is kept only if its name matches an active experiment name; all others are
      // returned for clearing.
      if (!newlyAddedPropertyNames.contains(preExistingProperty.name)) {
        staleProperties.add(preExistingProperty);
      }
    }
    return staleProperties;
  }

  private int getMaxUserProperties() {
    // Fetched on first use and reused for the life of this manager.
    if (maxUserProperties == null) {
      maxUserProperties = analytics.get().getMaxUserProperties(origin);
    }
    return maxUserProperties;
  }

  private void clearUserProperty(String userPropertyName) {
    analytics.get().clearConditionalUserProperty(userPropertyName, null, null);
  }

  private void clearUserProperties(Collection<AnalyticsConnector.ConditionalUserProperty> properties) {
    for (AnalyticsConnector.ConditionalUserProperty property : properties) {
      clearUserProperty(property.name);
    }
  }

  private void syncExperiments(List<Experiment> activeExperiments) throws AbtException {
    // An empty list means no experiment is active, so every property for the origin is cleared.
    if (activeExperiments.isEmpty()) {
      clearExperiments();
      return;
    }

    Set<String> activeExperimentNames = new HashSet<>();
    for (Experiment activeExperiment : activeExperiments) {
      activeExperimentNames.add(activeExperiment.getName());
    }

    List<AnalyticsConnector.ConditionalUserProperty> currentConditionalUserProperties =
        getActiveUserProperties();
    Set<String> activeUserPropertyNames = new HashSet<>();
    for (AnalyticsConnector.ConditionalUserProperty activeProperty : currentConditionalUserProperties) {
      activeUserPropertyNames.add(activeProperty.name);
    }

    ArrayList<AnalyticsConnector.ConditionalUserProperty> stalePropertiesToRemove =
        filterStaleProperties(currentConditionalUserProperties, activeExperimentNames);
    // Stale properties are cleared before new ones are set because setUserProperties re-reads the
    // active properties, so its limit check counts only the ones kept.
    clearUserProperties(stalePropertiesToRemove);

    ArrayList<Experiment> newExperimentsToAdd =
        filterNewExperiments(activeExperiments, activeUserPropertyNames);
    setUserProperties(newExperimentsToAdd);
  }

  private void ensureAnalytics() throws AbtException {
    // Checks the provider's current connector; a null one means the Analytics SDK is absent.
    if (analytics.get() == null) {
      throw new AbtException(
          "The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
    }
  }

  /**
   * @throws AbtException if the Analytics API is not initialized/available.
   */
  public void clearExperiments() throws AbtException {
    ensureAnalytics();
    // Clears each property that the connector reports for the origin.
    clearUserProperties(getActiveUserProperties());
  }

  /**
   * @throws AbtException if the Analytics API is not initialized/available.
   * @throws IllegalArgumentException if the replacement list is null.
   */
  public void replaceExperiments(List<Map<String, String>> jsonExperimentsToReplace) throws AbtException {
    ensureAnalytics();
    // The availability check comes first, so a missing SDK is reported even for a null list.
    if (jsonExperimentsToReplace == null) {
      throw new IllegalArgumentException("The replacementExperiments list is null.");
    }
    List<Experiment> experimentsToReplace = parseExperiments(jsonExperimentsToReplace);
    syncExperiments(experimentsToReplace);
  }
}
