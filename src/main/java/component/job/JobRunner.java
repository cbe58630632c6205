/*
 * Runs each JobComponent's job on a background thread and delivers its result on a later pass over
 * the same CallbackPage. startJobs gives every component that has no job state a new one:
 * delegating components get SPINNER_DELEGATE, and the rest get SPINNER and are scheduled. runJob
 * serializes the value or Throwable from getResult into a SessionJobResult row keyed by session,
 * screen and component id. deliverResults loads those rows, hands each one to its SPINNER
 * component and that component's dependents, and deletes the rows it delivers or cannot match to
 * any descendant.
 */
package component.job;

import app.util.ObjectSerializer;

import com.briverex.core.component.lib.job.ComponentWithJobState;
import com.briverex.core.persistency.beans.SessionJobResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.callback.VoidCallback;
import app.core.WebBridge;
import app.core.AppFacade;
import app.core.PageBuilder;

import app.data.node.EqualsNode;
import app.data.node.AndNode;

import app.component.CallbackPage;
import app.component.Component;

public class JobRunner {
	public void deliverResults(CallbackPage callbackPage) {
        // Retrieving the JobComponents and the persisted results.
        List<JobComponent> components = callbackPage.findDescendants(JobComponent.class);
        Map<String, SessionJobResult> jobResults = loadJobResults();
        
        for (JobComponent jobComponent : components) {
            // Check for the presence of a result for a job.
            Component component = (Component)jobComponent;
            // Taking the row out of the map keeps the cleanup loop from deleting it, so a matched
            // row whose component is not in SPINNER state stays stored for a later call.
            SessionJobResult jobResult = jobResults.remove(component.getId());
            
            // The row is deleted before deserializing, so a result is consumed once even if it
            // cannot be read; dependents receive it whatever their own job state is.
            if (component.getJobState() == ComponentWithJobState.SPINNER && jobResult != null) {
            	// Remove the stored result.
            	AppFacade.getPersistency().delete(jobResult);
                List<Component> delegateComponents = new LinkedList<Component>();
                delegateComponents.add((Component)jobComponent);
                List<Component> dependents = jobComponent.getDependents();
                if (dependents != null) {
                	delegateComponents.addAll(dependents);
                }
                
                // Handling the result.
                byte[] serializedObject = AppFacade.readBytes(jobResult.bytesId);
                Object result;
                // A RuntimeException while deserializing becomes the result, so delegates receive
                // it through onError.
                try {
                    result = (new ObjectSerializer()).deserialize(serializedObject);
                } catch (RuntimeException re) {
                    result = re;
                }

                for (Component delegateComponent : delegateComponents) {
                    if (delegateComponent.isAttached()) {
                        AppFacade.logDebug("Giving component " + delegateComponent.getId() + " result of job");
                        // Each attached delegate gets FINISHED, then onJobFinished, then exactly one of
                        // onError or onResult; detached ones are only logged.
                        delegateComponent.setJobState(ComponentWithJobState.FINISHED);
                        JobComponent delegateJob = (JobComponent)delegateComponent;
                        delegateJob.onJobFinished();
                        // A Throwable thrown by getResult was stored as the result itself, so this
                        // test routes it to onError.
                        if (result instanceof Throwable) {
                            delegateJob.onError((Throwable) result);
                        } else {
                            delegateJob.onResult(result);
                        }
                    } else {
                        AppFacade.logDebug("Component " + delegateComponent.getId() + " no longer attached");
                    }
                }
            }
        }
        // Clean up hanging results which cannot be delivered anymore.
        for (Iterator<SessionJobResult> i = jobResults.values().iterator(); i.hasNext();) {
            // Rows left in the map matched no JobComponent descendant of the page, so nothing can
            // receive them.
            SessionJobResult jobResult = i.next();
            AppFacade.getPersistency().delete(jobResult);
        }
	}

	public void startJobs(CallbackPage callbackPage) {
		boolean stillRunning = false;
		List<JobComponent> jobComponents = callbackPage.findDescendants(JobComponent.class); 
		for (JobComponent jobComponent : jobComponents) {
            Component component = (Component)jobComponent;
			// Null state means the job has not started; the state set below keeps later startJobs
			// passes from calling onStartJob again.
			if (component.getJobState() == null) {
                jobComponent.onStartJob();
    			component.setDataId(System.currentTimeMillis());

                if (jobComponent.isDelegating()) {
                    component.setJobState(ComponentWithJobState.SPINNER_DELEGATE);
                } else {
                    component.setJobState(ComponentWithJobState.SPINNER);
                    scheduleJob(jobComponent);
                }
			}
			// Both newly started jobs and ones still spinning from earlier passes count here, and
			// any of them clears waitingForUserInput.
			if (component.getJobState() == ComponentWithJobState.SPINNER) {
				stillRunning = true;
			}
		}
		if (stillRunning) {
			PageBuilder.getCurrent().waitingForUserInput = false;
        }
	}

    private void scheduleJob(final JobComponent jobComponent) {
        AppFacade.runInBackground(new Runnable() {
            @Override
            public void run() {
                runJob(jobComponent);
            }
        });
    }

    private static void runJob(final JobComponent jobComponent) {
        Component component = (Component)jobComponent;
        AppFacade.logDebug("Starting job for component " + component.getId());
        Object result;
        try {
            // Catching Throwable rather than only Exception lets Errors be stored and reach
            // onError instead of escaping the background thread.
            result = jobComponent.getResult();
        } catch (Throwable t) {
            result = t;
        }
        
        SessionJobResult jobResult = new SessionJobResult();
        jobResult.sessionId = AppFacade.getSessionId();
        // loadJobResults filters on this same session and screen pair, so only a later
        // deliverResults for that screen picks the row up.
        jobResult.windowId = AppFacade.getScreen().sessionId;
        jobResult.componentId = component.getId();
        
        // On failure the exception itself is stored as the result.
        try {
            // A result that fails to serialize is replaced by the serialization error; if
            // serializing that error also throws, run() exits and no row is saved.
            jobResult.bytesId = AppFacade.storeBytes(new ObjectSerializer().serialize(result));
        } catch (Throwable e) {
            jobResult.bytesId = AppFacade.storeBytes(new ObjectSerializer().serialize(e));
        }
        
        AppFacade.getPersistency().save(jobResult);

        AppFacade.logDebug("Finished job for component " + component.getId());
        WebBridge.runInContext(new VoidCallback(){
            @Override
            public void call() {
                reportFinished(component);
            }
        });
    }

    private static void reportFinished(Component component) {
        AppFacade.logDebug("Reporting job finished for component " + component.getId());
    }

    private Map<String, SessionJobResult> loadJobResults() {
        List<SessionJobResult> jobResults = AppFacade.getPersistency().find(SessionJobResult.class, new AndNode(
                new EqualsNode("sessionId", AppFacade.getSessionId()),
                new EqualsNode("windowId", AppFacade.getScreen().sessionId)));
        Map<String, SessionJobResult> result = new HashMap<String, SessionJobResult>();
        for (SessionJobResult jobResult : jobResults) {
            // Rows sharing a componentId collapse to the last one put, and the replaced rows are
            // neither delivered nor deleted by deliverResults.
            result.put(jobResult.componentId, jobResult);
        }
        return result;
    }
}
