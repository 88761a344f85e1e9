/*
 * Holds one request, its response, an error code and a fiber flag, plus an object that callers can
 * synchronize on.
 */
package vrts.ob.ci.dom;

public class RequestContext {
    /**
     * Created once per context and never replaced, so every caller of getLock gets the same
     * monitor; no method here locks it.
     */
    private Object m_lockObject = new Object();
    private Object m_request;
    private Object m_response;
    private int m_errorCode;
    private boolean m_isFiber;

    public RequestContext() {
	// Stays zero until setErrorCode is called.
	m_errorCode = 0;
	m_isFiber = false;
    }

    public boolean isFiberRequest() {
	return m_isFiber;
    }

    public void setFiberRequest(boolean fiber) {
	m_isFiber = fiber;
    }

    public Object getResponse() {
	return m_response;
    }

    public void setResponse(Object responseBody) {
	m_response = responseBody;
    }

    public Object getRequest() {
	return m_request;
    }

    public void setRequest(Object requestBody) {
	m_request = requestBody;
    }

    public Object getLock() {
	return m_lockObject;
    }

    public int getErrorCode() {
	return m_errorCode;
    }

    public void setErrorCode(int error) {
	m_errorCode = error;
    }
}
