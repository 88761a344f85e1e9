/*
 * Client-side cache and request gateway for a server-hosted object model. Callers create, delete,
 * look up and fetch objects through it, and it fills a Repository in two ways: from the server
 * over its Connection, and from change notifications the server pushes. Nearly every public method
 * takes the process-wide Lock. Once cleanup has marked the database invalid, those methods return
 * null or false or throw XError, and the lock is fully released while a blocking sendRecv waits
 * for the server. Pushed notifications go through onReceive and updateCache, which patch the
 * cache, then to changeNotify, which finds listeners in the EventTreeModel and attaches a
 * DOMEventObject to the Scheduler; the Scheduler later calls schedule to deliver it. Local edits
 * are wrapped in updateSequenceStart and updateSequenceEnd, so notifications raised in between are
 * queued, merged and sent when the outermost sequence closes.
 */
package vrts.ob.ci.dom;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.notify.AddObjectNotification;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.ChangeObjectNotification;
import vrts.ob.ci.dom.notify.DatabaseNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.dom.notify.FlagChangeNotification;
import vrts.ob.ci.dom.notify.InterfaceChangeNotification;
import vrts.ob.ci.dom.notify.RelationChangeNotification;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.io.ExtensionInputStream;
import vrts.ob.ci.lang.dom.DOMUnsignedShort;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.scheduler.ISchedulable;
import vrts.ob.ci.utils.scheduler.Scheduler;

/**
 * Implements IContainer so objects can take it as their parent container through
 * setParentContainer, DOMSerializable so its id and repository can be written to and read from a
 * property set or stream, and ISchedulable so the Scheduler can call schedule back with the event
 * objects that changeNotify and eventNotify attach.
 */
public class Database implements IContainer, DOMSerializable, ISchedulable {
   /**
    * Type names that address providers and type objects rather than ordinary data objects. The
    * methods below compare against the same text written as literals, so a change to these names
    * has to be made in both places to keep fetching and lookup consistent.
    */
   protected static final String PROVIDER_TYPE = "VRTS_Provider";
   protected static final String TYPEOBJECTS_TYPE = "VRTS_Type";
   /**
    * Type name passed to getParents and getChildren when a flag change detaches or reattaches an
    * object, so that relations of every type are walked.
    */
   public static final String ALLOBJECTS_TYPE = "VRTS_Object";
   /**
    * Server name given by the no-argument constructor. Like LocalDatabase, it makes callDispatch,
    * downloadFile and the query and interface fetches refuse to contact a server, and it makes
    * getObject and getObjects report missing objects instead of fetching them.
    */
   public static final String PRIVATE_DATABASE = "PrivateDB";
   /**
    * Lower bound for m_requestSize, the number of missing ids that one FetchFiber requests;
    * setFiberSize raises any smaller value to this.
    */
   public static final int MINIMUM_FIBER_SIZE = 500;
   /**
    * Worker count passed to the Scheduler when getObjects first creates the pool used by fetch
    * fibers.
    */
   public static final int DEFAULT_FIBER_THREAD_COUNT = 2;
   /**
    * Identity of this database; unmarshall replaces it with the DatabaseId property read from a
    * property set, and cleanup sets it to null.
    */
   private VxObjID m_id;
   private String m_serverName;
   private String m_serverIPAddress;
   /**
    * Link to the server. It is null until setConnectionObject is called and null again after
    * cleanup; in both cases isConnectedToServer reports false, and the create and delete methods
    * fail with CIERROR_NOT_LOGGED_IN.
    */
   private Connection m_connection;
   /**
    * Client contexts attached to this database. disconnect breaks the server connection only when
    * this list becomes empty, and onConnectionBreak calls each entry back.
    */
   private Vector m_iDatabaseListeners;
   /**
    * Maps notification id strings to registered IDatabaseListeners; changeNotify and eventNotify
    * ask it which listeners receive each notification.
    */
   private EventTreeModel m_eventTreeModel;
   private Scheduler m_scheduler;
   private Repository m_repository;
   /**
    * True between a cache.deaf and a cache.listen notification. While it is set, updateCache
    * stores valid notifications in m_notificationsQueue and returns false, so callers do not
    * dispatch them yet.
    */
   private boolean m_queue;
   /**
    * Holds the cache.deaf marker, every valid notification received after it, and finally the
    * cache.listen marker; the whole list is dispatched in order when listening resumes.
    */
   private Vector m_notificationsQueue;
   /**
    * Set only by cleanup. Once true, guarded methods return null or false, or throw
    * CIERROR_INVALID_OBJECT_REFERENCE, instead of touching the fields that cleanup has nulled.
    */
   private boolean m_isInvalid;
   /**
    * Last ping time, exposed through getLastPingedTime and setLastPingedTime. It is reset to zero
    * when the last client disconnects, when the connection breaks, and on cleanup.
    */
   private long m_timeStamp;
   /**
    * Nesting depth of open update sequences. While it is above zero, notifyToClients places new
    * notifications in m_updateSequenceQueue instead of dispatching them.
    */
   private int m_notificationSemaphore;
   /**
    * Notifications held back during an update sequence, in arrival order, after pruning by
    * addToUpdateSequence; updateSequenceEnd sends and clears them.
    */
   private Vector m_updateSequenceQueue;
   /**
    * When true, addToUpdateSequence drops superseded notifications from the queue. Every
    * constructor sets it to true, and no method in this class changes it.
    */
   private boolean m_optimizeNotifications;
   /**
    * Number of missing ids each fetch fiber asks the server for; it is never below
    * MINIMUM_FIBER_SIZE when set through setFiberSize.
    */
   private int m_requestSize;
   private int m_fiberThreadCount;
   /**
    * Scheduler pool id for fetch fibers. Zero means no pool has been created yet; getObjects
    * requests one lazily and falls back to a single plain fetch if the id is still zero
    * afterwards.
    */
   private int m_fiberThreadPool;
   public static final int MINIMUM_PIPELINING_COUNT = 1000;
   /**
    * Size of id list at which getObjects switches from one fetch request to several parallel
    * fibers; setpipeliningThreashold never lets it drop below MINIMUM_PIPELINING_COUNT.
    */
   private int m_pipeliningThreashold;

   /**
    * Builds a private database named PrivateDB, with its own repository, a new id and the default
    * tuning values. It creates no listener list, event tree, scheduler reference or notification
    * queue; initialize creates those.
    */
   public Database() {
      this.m_serverName = "PrivateDB";
      this.m_serverIPAddress = "PrivateDB";
      this.m_repository = new Repository(this);
      this.m_id = new VxObjID();
      this.m_isInvalid = false;
      this.m_updateSequenceQueue = new Vector();
      this.m_optimizeNotifications = true;
      this.m_requestSize = MINIMUM_FIBER_SIZE;
      this.m_fiberThreadCount = DEFAULT_FIBER_THREAD_COUNT;
      this.m_pipeliningThreashold = MINIMUM_PIPELINING_COUNT;
   }

   /**
    * Builds a database for the given server address with all collaborators in place: listener
    * list, event tree model, scheduler, repository and both notification queues. The server name
    * starts empty and the connection starts null; setServerName and setConnectionObject fill them
    * in.
    */
   public Database(String serverIPAddr) {
      this.m_id = new VxObjID();
      this.m_serverIPAddress = serverIPAddr;
      this.m_iDatabaseListeners = new Vector();
      this.m_serverName = new String();
      this.m_eventTreeModel = new EventTreeModel(this);
      this.m_scheduler = Scheduler.getInstance();
      this.m_repository = new Repository(this);
      this.m_notificationsQueue = new Vector();
      this.m_queue = false;
      this.m_isInvalid = false;
      this.m_updateSequenceQueue = new Vector();
      this.m_optimizeNotifications = true;
      this.m_requestSize = MINIMUM_FIBER_SIZE;
      this.m_fiberThreadCount = DEFAULT_FIBER_THREAD_COUNT;
      this.m_pipeliningThreashold = MINIMUM_PIPELINING_COUNT;
   }

   /**
    * Resets the database to a fresh state: a new id, repository, listener list, event tree,
    * notification queues and update-sequence depth, plus the default tuning values. Server name,
    * address and connection are left as they are, and anything cached in the previous repository
    * is dropped with it.
    */
   protected void initialize() {
      this.m_id = new VxObjID();
      this.m_iDatabaseListeners = new Vector();
      this.m_eventTreeModel = new EventTreeModel(this);
      this.m_scheduler = Scheduler.getInstance();
      this.m_repository = new Repository(this);
      this.m_notificationsQueue = new Vector();
      this.m_queue = false;
      this.m_isInvalid = false;
      this.m_updateSequenceQueue = new Vector();
      this.m_notificationSemaphore = 0;
      this.m_requestSize = MINIMUM_FIBER_SIZE;
      this.m_fiberThreadCount = DEFAULT_FIBER_THREAD_COUNT;
      this.m_pipeliningThreashold = MINIMUM_PIPELINING_COUNT;
   }

   /**
    * Clamps the requested batch size to at least MINIMUM_FIBER_SIZE. For example,
    * setFiberSize(100) stores 500 and setFiberSize(800) stores 800. The lock keeps the write
    * consistent with getObjects, which reads the value while holding the same lock.
    */
   public void setFiberSize(int size) {
      Lock.lock();
      if (size < MINIMUM_FIBER_SIZE) {
         this.m_requestSize = MINIMUM_FIBER_SIZE;
      } else {
         this.m_requestSize = size;
      }

      Lock.unLock();
   }

   public int getFiberSize() {
      return this.m_requestSize;
   }

   /**
    * Clamps the pipelining threshold to at least MINIMUM_PIPELINING_COUNT. For example, a request
    * of 200 stores 1000, while 5000 is kept as given.
    */
   public void setpipeliningThreashold(int count) {
      Lock.lock();
      if (count < MINIMUM_PIPELINING_COUNT) {
         this.m_pipeliningThreashold = MINIMUM_PIPELINING_COUNT;
      } else {
         this.m_pipeliningThreashold = count;
      }

      Lock.unLock();
   }

   public int getpipeliningThreashold() {
      return this.m_pipeliningThreashold;
   }

   /**
    * Creates a group node over the given ids through the repository, with flags zero. The sequence
    * is: take the lock, reject an invalid database with CIERROR_INVALID_OBJECT_REFERENCE, reject a
    * missing server connection with CIERROR_NOT_LOGGED_IN, then create the node inside an update
    * sequence.
    */
   public IData createGroupNode(UnicodeString name, Vector ids) throws XError {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "createGroupNode: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else if (!this.isConnectedToServer()) {
         Lock.unLock();
         throw new XError(XError.CIERROR_NOT_LOGGED_IN, false);
      } else {
         CIObject obj = null;
         // Opens an update sequence, so notifications that notifyToClients raises while the
         // repository builds the node are queued and then sent together when the sequence closes.
         this.updateSequenceStart();

         try {
            obj = this.m_repository.createGroupNode(name, ids, 0L);
         } catch (XError e) {
            // Every exit path closes the sequence before releasing the lock, which keeps
            // m_notificationSemaphore balanced. If the count were left raised, notifyToClients
            // would keep queuing all later notifications and never send them.
            this.updateSequenceEnd(false);
            Lock.unLock();
            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }

            this.updateSequenceEnd(false);
            Lock.unLock();
            // A failure that is not an XError is wrapped as CIERROR_CLIENTOBJECT_CREATE_FAILED,
            // with the original exception attached as the cause.
            throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false, e);
         }

         // Closing with force set to false sends the queued notifications only when this call
         // opened the outermost sequence; inside a caller's own sequence they keep waiting.
         this.updateSequenceEnd(false);
         Lock.unLock();
         return obj;
      }
   }

   /**
    * Same steps as createGroupNode, but the caller's flags go to the repository instead of zero. A
    * failure that is not an XError is reported here without the original exception attached.
    */
   public IData createGroupNodeEx(UnicodeString name, Vector ids, long flags) throws XError {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "createGroupNodeEx: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else if (!this.isConnectedToServer()) {
         Lock.unLock();
         throw new XError(XError.CIERROR_NOT_LOGGED_IN, false);
      } else {
         CIObject obj = null;
         this.updateSequenceStart();

         try {
            obj = this.m_repository.createGroupNode(name, ids, flags);
         } catch (XError e) {
            this.updateSequenceEnd(false);
            Lock.unLock();
            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }

            this.updateSequenceEnd(false);
            Lock.unLock();
            throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
         }

         this.updateSequenceEnd(false);
         Lock.unLock();
         return obj;
      }
   }

   /**
    * Looks up a group node by name in the repository only, with no server request. It returns null
    * when the database is invalid or the lookup throws, and otherwise returns whatever the
    * repository gives back, so callers see a null in several different cases.
    */
   public IData getGroupNode(UnicodeString name) {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "getGroupNode: Database is invalid.");
         }

         Lock.unLock();
         return null;
      } else {
         CIObject obj = null;

         try {
            obj = this.m_repository.getGroupNode(name);
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, "Failed to get group node.");
               Debug.write(this, e);
            }
         }

         Lock.unLock();
         return obj;
      }
   }

   /**
    * Returns the repository's group nodes selected by type and flags. It returns null when the
    * database is invalid or the lookup throws. checkForGroupNodes walks the returned vector
    * directly.
    */
   public Vector getAllGroupNodes(String objType, long flags) {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "getAllGroupNodes: Database is invalid.");
         }

         Lock.unLock();
         return null;
      } else {
         Vector objs = null;

         try {
            objs = this.m_repository.getAllGroupNodes(objType, flags);
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, "Failed to get all group nodes for given type and flags.");
               Debug.write(this, e);
            }
         }

         Lock.unLock();
         return objs;
      }
   }

   /**
    * Removes the named group node through the repository inside an update sequence and returns the
    * removed node. Failures that are not an XError become CIERROR_CLIENTOBJECT_DELETE_FAILED, with
    * the cause attached.
    */
   public IData deleteGroupNode(UnicodeString groupName) throws XError {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "deleteGroupNode: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else if (!this.isConnectedToServer()) {
         Lock.unLock();
         throw new XError(XError.CIERROR_NOT_LOGGED_IN, false);
      } else {
         CIObject obj = null;
         this.updateSequenceStart();

         try {
            obj = this.m_repository.deleteGroupNode(groupName);
         } catch (XError e) {
            this.updateSequenceEnd(false);
            Lock.unLock();
            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }

            this.updateSequenceEnd(false);
            Lock.unLock();
            throw new XError(XError.CIERROR_CLIENTOBJECT_DELETE_FAILED, false, e);
         }

         this.updateSequenceEnd(false);
         Lock.unLock();
         return obj;
      }
   }

   /**
    * Creates an object of the given type under a provider, with flags zero, inside an update
    * sequence. Any notifications raised while it is created are sent once the sequence closes;
    * createObjectEx does the same with caller-supplied flags.
    */
   public IData createObject(String type, Provider provider) throws XError {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "createObject: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else if (!this.isConnectedToServer()) {
         Lock.unLock();
         throw new XError(XError.CIERROR_NOT_LOGGED_IN, false);
      } else {
         IData newObject = null;
         this.updateSequenceStart();

         try {
            newObject = this.m_repository.createObject(type, provider, 0L);
         } catch (XError e) {
            this.updateSequenceEnd(false);
            Lock.unLock();
            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }

            this.updateSequenceEnd(false);
            Lock.unLock();
            throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
         }

         this.updateSequenceEnd(false);
         Lock.unLock();
         return newObject;
      }
   }

   /**
    * Same steps as createObject, but it passes the caller's flags to the repository.
    */
   public IData createObjectEx(String type, Provider provider, long flags) throws XError {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "createObjectEx: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else if (!this.isConnectedToServer()) {
         Lock.unLock();
         throw new XError(XError.CIERROR_NOT_LOGGED_IN, false);
      } else {
         IData newObject = null;
         this.updateSequenceStart();

         try {
            newObject = this.m_repository.createObject(type, provider, flags);
         } catch (XError e) {
            this.updateSequenceEnd(false);
            Lock.unLock();
            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }

            this.updateSequenceEnd(false);
            Lock.unLock();
            if (Debug.debug) {
               Debug.write(this, e);
            }

            throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
         }

         this.updateSequenceEnd(false);
         Lock.unLock();
         return newObject;
      }
   }

   /**
    * Deletes the object with the given id through the repository inside an update sequence. Delete
    * notifications raised meanwhile pass through addToUpdateSequence, which first removes any
    * queued notifications for the same object.
    */
   public void deleteObject(VxObjID id) throws XError {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "deleteObject: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else if (!this.isConnectedToServer()) {
         Lock.unLock();
         throw new XError(XError.CIERROR_NOT_LOGGED_IN, false);
      } else {
         this.updateSequenceStart();

         try {
            this.m_repository.deleteObject(id);
         } catch (XError e) {
            this.updateSequenceEnd(false);
            Lock.unLock();
            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }

            this.updateSequenceEnd(false);
            Lock.unLock();
            throw new XError(XError.CIERROR_CLIENTOBJECT_DELETE_FAILED, false);
         }

         this.updateSequenceEnd(false);
         Lock.unLock();
      }
   }

   /**
    * Builds a new VxObjID around a GUID assembled only from freshly constructed parts; this method
    * reads no counter, repository or server state.
    */
   public VxObjID getNextProviderId() {
      GUID id = new GUID(new Uint32(), new DOMUnsignedShort(), new DOMUnsignedShort(), new byte[8]);
      return new VxObjID(id);
   }

   /**
    * Returns the cached provider with the given name, or null for a null name or an invalid
    * database. It never asks the server; providers reach the cache through fetchProviders,
    * addProvider or provider add notifications.
    */
   public Provider getProviderByName(String name) {
      if (name == null) {
         return null;
      } else {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "getProviderByName: Database is invalid.");
            }

            Lock.unLock();
            return null;
         } else {
            Provider tmpProv = null;
            tmpProv = this.m_repository.getProviderByName(name);
            Lock.unLock();
            return tmpProv;
         }
      }
   }

   /**
    * Returns the cached provider with the given id, or null. The notification handlers use it to
    * decide whether a provider change or delete applies to anything held locally.
    */
   public Provider getProviderById(VxObjID id) {
      if (id == null) {
         return null;
      } else {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "getProviderById: Database is invalid.");
            }

            Lock.unLock();
            return null;
         } else {
            Provider tmpProv = null;
            tmpProv = this.m_repository.getProviderById(id);
            Lock.unLock();
            return tmpProv;
         }
      }
   }

   /**
    * Sends one fetch request to the server and caches everything returned before handing the same
    * objects back. Callers hold the lock. This method saves how many holds the current thread has,
    * releases them all during the blocking sendRecv, and restores the same count afterwards on
    * every path, so other threads can use the cache while the server works.
    */
   private Vector fetchObjectsFromServer(long reqType, Object value) throws XError {
      if (Debug.debug) {
         Debug.write(this, "In fetchObjectsFromServer " + Thread.currentThread().getName());
      }

      // Negative request kinds are rejected before any message is built or the lock is released.
      if (reqType < 0L) {
         throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      } else {
         if (Debug.debug) {
            Debug.write(this, "Data objects are being fetched from server.");
         }

         FetchRequest fetchRequest = null;
         fetchRequest = (FetchRequest)MessageObjectFactory.getMessageObjectForType(MessageConstants.FETCH_REQUEST);
         fetchRequest.setSetFetchCriteria(reqType);
         RequestContext reqContext = new RequestContext();
         PropertySet fetchRequestData = new PropertySet();
         // Each request kind expects a differently typed value: a Vector of ids, a type name
         // String, a UnicodeString query, or a Vector holding a GUID at index 0 and a type name at
         // index 1, as getObjectsByInterface builds it. A kind that matches no case sends an empty
         // property set.
         switch ((int)reqType) {
            case DOMConstants.REQUEST_SIMPLE:
               if (Debug.debug) {
                  Debug.write(this, "REQUEST_SIMPLE: " + value);
               }

               fetchRequestData.insert(new Property(11, 0L, "Data", (Vector)value));
               break;
            case DOMConstants.REQUEST_TYPE:
               if (Debug.debug) {
                  Debug.write(this, "REQUEST_TYPE: " + value);
               }

               fetchRequestData.insert(new Property(6, 0L, "Type", new SimpleString((String)value)));
               break;
            case DOMConstants.REQUEST_BYQUERY:
               if (Debug.debug) {
                  Debug.write(this, "REQUEST_BYQUERY: " + value);
               }

               fetchRequestData.insert(new Property(7, 0L, "Query", (UnicodeString)value));
               break;
            case DOMConstants.REQUEST_BYINTERFACE:
               if (Debug.debug) {
                  Debug.write(this, "REQUEST_BYINTERFACE: " + value);
               }

               Vector valutVector = (Vector)value;
               GUID reqGUID = (GUID)valutVector.get(0);
               String type = (String)valutVector.get(1);
               fetchRequestData.insert(new Property(9, 0L, "InterfaceId", reqGUID));
               fetchRequestData.insert(new Property(6, 0L, "Type", new SimpleString(type)));
         }

         fetchRequest.setData(fetchRequestData);
         reqContext.setRequest(fetchRequest);
         PacketData sendObj = (PacketData)DOMObjectFactory.getDOMObjectForType(DOMConstants.PACKET_DATA);
         sendObj.setDataType(MessageConstants.FETCH_REQUEST);
         sendObj.setServerIdentifier(this.m_connection.getConnectionId());
         sendObj.setData(fetchRequest);
         sendObj.setRequestContext(reqContext);
         // Records how many times this thread holds the lock, so that exactly that depth can be
         // restored after the reply arrives or the send fails.
         int lockCount = Lock.getLockCount();
         // the lock is released while waiting for the server's reply and taken back afterwards
         Lock.forceUnLock();

         try {
            if (Debug.debug) {
               Debug.write(this, "Sending fetch request " + Thread.currentThread().getName());
            }

            FetchResponse fetchResponse = (FetchResponse)this.m_connection.sendRecv(sendObj);
            if (Debug.debug) {
               Debug.write(this, "Got fetch response. Now trying to get lock " + Thread.currentThread().getName());
            }

            // Takes the lock back to its saved depth before touching the cache. Zeroing lockCount
            // afterwards means the Lock.lock(lockCount) calls in the catch blocks request no
            // further holds, so a failure after this point, such as a null response, does not take
            // the lock a second time.
            Lock.lock(lockCount);
            lockCount = 0;
            if (Debug.debug) {
               Debug.write(this, "Got lock after fetch response. " + Thread.currentThread().getName());
            }

            if (Debug.debug) {
               Debug.write(this, "Fetch objects request sent.");
            }

            if (fetchResponse == null) {
               if (Debug.debug) {
                  Debug.write(this, "Fetch response is null.\nFailed to receive objects from the server.");
               }

               throw new XError(XError.CIERROR_OBFETCH_FAILED, false);
            }

            Vector dataObjects;
            // A request by type name is routed by the name itself: VRTS_Type replies fill the
            // type-object table, VRTS_Provider replies fill the provider table, and any other type
            // fills the ordinary object cache. The objects are cached before being returned, which
            // is why callers read them back from the repository.
            if (reqType == 2L) {
               String objectType = (String)value;
               if (objectType.equals("VRTS_Type")) {
                  dataObjects = fetchResponse.getTypeObjects();
                  this.addTypeObjectsToCache(dataObjects);
                  if (Debug.debug) {
                     Debug.write(this, "Fetched " + fetchResponse.getTypeObjectCount() + " objects of type: " + objectType);
                  }
               } else if (objectType.equals("VRTS_Provider")) {
                  dataObjects = fetchResponse.getProviders();
                  this.addProvidersToCache(dataObjects);
                  if (Debug.debug) {
                     Debug.write(this, "Fetched " + fetchResponse.getProviderCount() + " objects of type: " + objectType);
                  }
               } else {
                  dataObjects = fetchResponse.getObjects();
                  this.addObjectsToCache(dataObjects);
                  if (Debug.debug) {
                     Debug.write(this, "Fetched " + fetchResponse.getObjectCount() + " objects of type: " + objectType);
                  }
               }
            } else {
               // Requests by id, query or interface always return ordinary objects, which go into
               // the object cache one by one.
               dataObjects = fetchResponse.getObjects();
               this.addObjectsToCache(dataObjects);
               if (Debug.debug) {
                  Debug.write(this, "Fetched " + fetchResponse.getObjectCount() + " objects.");
               }
            }

            return dataObjects;
         } catch (XError e) {
            if (Debug.debug) {
               Debug.write(this, "Failed to receive objects from the server.");
               Debug.write(this, "Error code: " + e.getErrorCode());
               if (!e.isRemote()) {
                  Debug.write(this, "Error Description: " + e.getErrorDescription());
               }
            }

            // A FetchResponse at the head of the error parameters is removed before the error is
            // passed on, so callers see only their own parameters.
            Vector vector = e.getErrorParameters();
            if (vector.size() >= 1 && vector.firstElement() instanceof FetchResponse) {
               vector.remove(0);
            }

            // Restores the lock depth saved before the send; the count is zero if the lock was
            // already taken back above.
            Lock.lock(lockCount);
            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, "Failed to receive objects from the server.");
               Debug.write(this, e);
            }

            Lock.lock(lockCount);
            // Any other failure, including a reply of an unexpected class, becomes
            // CIERROR_OBFETCH_FAILED with the cause attached, after the lock depth has been
            // restored.
            throw new XError(XError.CIERROR_OBFETCH_FAILED, false, e);
         }
      }
   }

   /**
    * Inserts each fetched object through insert, which takes the lock for each object and skips
    * null elements.
    */
   private void addObjectsToCache(Vector ciObjects) {
      Enumeration en = ciObjects.elements();

      while(en.hasMoreElements()) {
         this.insert((CIObject)en.nextElement());
      }

   }

   /**
    * Providers are handed to the repository in one batch, unlike ordinary objects and type
    * objects, which are inserted one at a time.
    */
   private void addProvidersToCache(Vector ciProviders) {
      this.m_repository.addProviders(ciProviders);
   }

   /**
    * Each element must be a TypeObject; a different class raises ClassCastException, which
    * fetchObjectsFromServer reports as CIERROR_OBFETCH_FAILED.
    */
   private void addTypeObjectsToCache(Vector typeObjects) {
      Enumeration en = typeObjects.elements();

      while(en.hasMoreElements()) {
         TypeObject typeObject = (TypeObject)en.nextElement();
         this.m_repository.insert(typeObject);
      }

   }

   /**
    * Adds a provider to the repository under the lock; it silently does nothing when the database
    * is invalid.
    */
   public void addProvider(Provider provider) {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "addProvider: Database is invalid.");
         }

         Lock.unLock();
      } else {
         this.m_repository.addProvider(provider);
         Lock.unLock();
      }
   }

   /**
    * Removes a provider from the repository under the lock; it silently does nothing when the
    * database is invalid.
    */
   public void removeProvider(Provider provider) {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "removeProvider: Database is invalid.");
         }

         Lock.unLock();
      } else {
         this.m_repository.removeProvider(provider);
         Lock.unLock();
      }
   }

   /**
    * Keeps group nodes in step with object adds and deletes. For an object add or delete
    * notification, it finds the group nodes for the object's type and adds the object's id to each
    * as a child, or removes it. updateCache calls it after both kinds of change, whether or not
    * the object itself was cached.
    */
   public void checkForGroupNodes(ChangeNotification cNotify) {
      if (cNotify != null) {
         String nofifyIdStr = cNotify.getNotificationId();
         // Flag filter passed unchanged to getAllGroupNodes, for both the add and the delete case.
         long groupFlag = 2132803584L;
         // Only object notifications are considered. An id such as
         // event.vrts.dom.object.T.object.add.X takes the first branch, while a type or provider
         // add does not start with the object prefix and is ignored.
         if (nofifyIdStr.startsWith("event.vrts.dom.object") && nofifyIdStr.indexOf("object.add") != -1) {
            Vector groups = this.getAllGroupNodes(cNotify.getObjectType(), groupFlag);
            Enumeration e = groups.elements();

            while(e.hasMoreElements()) {
               CIObject group = (CIObject)e.nextElement();

               try {
                  // A failure to update a single group is swallowed, so the remaining groups are
                  // still updated.
                  group.addChild(cNotify.getObjectId());
               } catch (Throwable t) {
               }
            }

         } else if (nofifyIdStr.startsWith("event.vrts.dom.object") && nofifyIdStr.indexOf("object.delete") != -1) {
            Vector groups = this.getAllGroupNodes(cNotify.getObjectType(), groupFlag);
            Enumeration e = groups.elements();

            while(e.hasMoreElements()) {
               CIObject group = (CIObject)e.nextElement();

               try {
                  group.removeChild(cNotify.getObjectId());
               } catch (Throwable t) {
               }
            }

         }
      }
   }

   /**
    * Applies one pushed notification to the cache and tells the caller whether to dispatch it. It
    * routes on markers contained in the notification id, calls the matching updateCacheTo handler,
    * queues the result while deaf mode is on, and swallows any exception. A true result means the
    * cache changed and listeners should hear about it.
    */
   private boolean updateCache(ChangeNotification cNotify) {
      if (cNotify == null) {
         return false;
      } else {
         Lock.lock();
         boolean valid = false;

         try {
            String cNotifyIdStr = cNotify.getNotificationId();
            if (Debug.debug) {
               Debug.write(this, "Notification recvd: " + cNotifyIdStr);
            }

            // A database.change notification bundles several notifications. Each member is applied
            // recursively and dispatched at once if valid, so the members are handled in order
            // under the same lock hold.
            if (cNotifyIdStr.equals("event.vrts.dom.database.change")) {
               DatabaseNotification dbNotify = (DatabaseNotification)cNotify.getData();
               Vector notifications = dbNotify.getNotifications();
               int count = notifications.size();

               for(int i = 0; i < count; ++i) {
                  ChangeNotification _cNotify = (ChangeNotification)notifications.elementAt(i);
                  if (Debug.debug) {
                     Debug.write(this, "Processing database notifications.");
                  }

                  if (this.updateCache(_cNotify)) {
                     this.changeNotify(_cNotify);
                  }
               }

               // Returns false for the bundle because each member has already been sent to
               // changeNotify; changeNotify unpacks bundles, so dispatching the bundle as well
               // would deliver every member twice.
               Lock.unLock();
               return false;
            }

            // The handlers are chosen by substring, in this order: add, data change, delete, child
            // relation, parent relation, interface change, flag change. Each handler reports
            // whether the cache actually changed.
            if (cNotifyIdStr.indexOf("object.add") != -1) {
               valid = this.updateCacheToAddObject(cNotify);
               if (valid && this.m_queue) {
                  if (Debug.debug) {
                     Debug.write(this, "Queueing notification");
                  }

                  this.m_notificationsQueue.addElement(cNotify);
               }

               // Group nodes are updated even when the added object was not cached, because
               // checkForGroupNodes works only from the type and id in the notification.
               this.checkForGroupNodes(cNotify);
            } else if (cNotifyIdStr.indexOf("data.change") != -1) {
               valid = this.updateCacheToModifyObject(cNotify);
               if (valid && this.m_queue) {
                  if (Debug.debug) {
                     Debug.write(this, "Queueing notification");
                  }

                  this.m_notificationsQueue.addElement(cNotify);
               }
            } else if (cNotifyIdStr.indexOf("object.delete") != -1) {
               valid = this.updateCacheToDeleteObject(cNotify);
               if (valid && this.m_queue) {
                  if (Debug.debug) {
                     Debug.write(this, "Queueing notification");
                  }

                  this.m_notificationsQueue.addElement(cNotify);
               }

               this.checkForGroupNodes(cNotify);
            } else if (cNotifyIdStr.indexOf("relation.child") != -1) {
               valid = this.updateCacheToModifyChildren(cNotify);
               if (valid && this.m_queue) {
                  if (Debug.debug) {
                     Debug.write(this, "Queueing notification");
                  }

                  this.m_notificationsQueue.addElement(cNotify);
               }
            } else if (cNotifyIdStr.indexOf("relation.parent") != -1) {
               valid = this.updateCacheToModifyParent(cNotify);
               if (valid && this.m_queue) {
                  if (Debug.debug) {
                     Debug.write(this, "Queueing notification");
                  }

                  this.m_notificationsQueue.addElement(cNotify);
               }
            } else if (cNotifyIdStr.indexOf("interface.change") != -1) {
               valid = this.updateCacheToModifyInterfaceList(cNotify);
               if (valid && this.m_queue) {
                  if (Debug.debug) {
                     Debug.write(this, "Queueing notification");
                  }

                  this.m_notificationsQueue.addElement(cNotify);
               }
            } else if (cNotifyIdStr.indexOf("flag.change") != -1) {
               // Flag changes are never queued and never returned as valid:
               // updateCacheToChangeFlag always returns false and dispatches the notification
               // itself when the object is cached.
               valid = this.updateCacheToChangeFlag(cNotify);
               if (Debug.debug) {
                  Debug.write(this, "Flag change notification is received: " + cNotifyIdStr);
               }
            } else if (cNotifyIdStr.equals("event.vrts.dom.cache.deaf")) {
               if (Debug.debug) {
                  Debug.write(this, "Initialising notifications queue.");
               }

               // Starts a new queue whose first element is the deaf marker itself, discarding
               // anything left from an earlier deaf period.
               this.m_queue = true;
               this.m_notificationsQueue = new Vector();
               this.m_notificationsQueue.addElement(cNotify);
            } else if (cNotifyIdStr.equals("event.vrts.dom.cache.listen")) {
               valid = false;
               // Leaving deaf mode returns false for the listen marker, so the caller does not
               // dispatch it on its own; it goes out with the queue below.
               this.m_queue = false;
               this.m_notificationsQueue.addElement(cNotify);
               if (Debug.debug) {
                  Debug.write(this, "Queue size " + this.m_notificationsQueue.size());
               }

               // More than two entries means at least one real notification arrived between the
               // deaf and listen markers; in that case every entry, markers included, is
               // dispatched in arrival order. With only the two markers, nothing is sent.
               if (this.m_notificationsQueue.size() > 2) {
                  if (Debug.debug) {
                     Debug.write(this, "Scheduling queued notifications");
                     Debug.write(this, "Queued size " + this.m_notificationsQueue.size());
                  }

                  for(int i = 0; i < this.m_notificationsQueue.size(); ++i) {
                     this.changeNotify((ChangeNotification)this.m_notificationsQueue.get(i));
                  }
               }
            } else if (Debug.debug) {
               Debug.write(this, "Ignoring unsupported notification.");
            }
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }
         }

         Lock.unLock();
         // While queuing is on, the caller must not dispatch, because the notification has been
         // stored and will be sent when cache.listen arrives.
         if (this.m_queue) {
            return false;
         } else {
            return valid;
         }
      }
   }

   /**
    * Adds the object carried by an add notification to the cache. Type objects and providers are
    * always inserted; ordinary objects are inserted only when the cache already has their type or
    * id. The payload is cleared on every path, so listeners receive only the id, type and event
    * name.
    */
   private boolean updateCacheToAddObject(ChangeNotification cNotify) {
      TypeObject tObj = null;
      String objectType = cNotify.getObjectType();
      if (cNotify.getNotificationId().startsWith("event.vrts.dom.type")) {
         if (Debug.debug) {
            Debug.write(this, "Add object notification is received for TypeObject.");
         }

         tObj = (TypeObject)((AddObjectNotification)cNotify.getData()).getDataObject();
         this.m_repository.insert(tObj);
         if (Debug.debug) {
            Debug.write(this, "New type object is created.");
         }

         cNotify.setData(null);
         return true;
      } else if (cNotify.getNotificationId().startsWith("event.vrts.dom.provider")) {
         if (Debug.debug) {
            Debug.write(this, "Add Object notification notification is received for provider.");
         }

         Provider ciProvObj = (Provider)((AddObjectNotification)cNotify.getData()).getDataObject();
         this.m_repository.insert(ciProvObj);
         if (Debug.debug) {
            Debug.write(this, "New provider object is created.");
         }

         cNotify.setData(null);
         return true;
      } else {
         if (Debug.debug) {
            Debug.write(this, "Add object notification is received for CIObject.");
         }

         // An ordinary object is cached only if objects of its type, or this id itself, are
         // already present. Otherwise the notification is not applied and false is returned, so
         // listeners are not told about an object the cache does not hold.
         if (this.existsObject(objectType)) {
            this.insert((CIObject)((AddObjectNotification)cNotify.getData()).getDataObject());
            if (Debug.debug) {
               Debug.write(this, "Object added.");
            }

            cNotify.setData(null);
            return true;
         } else if (this.existsObject(cNotify.getObjectId())) {
            this.insert((CIObject)((AddObjectNotification)cNotify.getData()).getDataObject());
            if (Debug.debug) {
               Debug.write(this, "Object added.");
            }

            cNotify.setData(null);
            return true;
         } else {
            if (Debug.debug) {
               Debug.write(this, "Not updating the cache for new object creation\nbecause object of the type " + objectType + "\nhas not already fetched in cache.");
            }

            cNotify.setData(null);
            return false;
         }
      }
   }

   /**
    * Merges the property set carried by a data change notification into the cached provider or
    * object. It returns true only when a cached target exists, the notification carries a property
    * set, the target has one, and the merge succeeds; in every other case the change is dropped
    * with false.
    */
   private boolean updateCacheToModifyObject(ChangeNotification cNotify) {
      VxObjID objId = cNotify.getObjectId();
      CIObject objToUpdate;
      PropertySet tmpPS;
      if (cNotify.getNotificationId().startsWith("event.vrts.dom.provider")) {
         Provider provider = this.getProviderById(objId);
         if (Debug.debug) {
            Debug.write(this, "Notification recieved for provider notification");
         }

         if (provider == null) {
            if (Debug.debug) {
               Debug.write(this, "provider to be modified is not present.");
            }

            cNotify.setData(null);
            return false;
         }

         // A failed merge returns false, so listeners are not told about a change that did not
         // apply.
         tmpPS = ((ChangeObjectNotification)cNotify.getData()).getPropertySet();
         if (tmpPS != null) {
            PropertySet oldObjPS = provider.getProperties();
            if (oldObjPS != null) {
               try {
                  oldObjPS.merge(tmpPS);
               } catch (XError e) {
                  cNotify.setData(null);
                  return false;
               }

               if (Debug.debug) {
                  Debug.write(this, "Provider modified.");
               }

               cNotify.setData(null);
               return true;
            }

            cNotify.setData(null);
            return false;
         }

         if (Debug.debug) {
            Debug.write(this, "No propset to modify.");
         }

         cNotify.setData(null);
         return false;
      } else if (!this.existsObject(objId)) {
         if (Debug.debug) {
            Debug.write(this, "Object to be modified is not present.");
         }

         cNotify.setData(null);
         return false;
      } else {
         objToUpdate = null;

         try {
            // The object is known to be cached here, so getObject reads it from the repository
            // without a server round trip.
            objToUpdate = (CIObject)this.getObject(objId);
         } catch (XError e) {
            cNotify.setData(null);
            return false;
         }

         tmpPS = ((ChangeObjectNotification)cNotify.getData()).getPropertySet();
         if (tmpPS != null) {
            PropertySet oldObjPS = objToUpdate.getProperties();
            if (oldObjPS != null) {
               try {
                  oldObjPS.merge(tmpPS);
               } catch (XError e) {
                  cNotify.setData(null);
                  return false;
               }

               if (Debug.debug) {
                  Debug.write(this, "Object modified.");
               }

               cNotify.setData(null);
               return true;
            }

            cNotify.setData(null);
            return false;
         }

         if (Debug.debug) {
            Debug.write(this, "No propset to modify.");
         }

         cNotify.setData(null);
         return false;
      }
   }

   /**
    * Removes the provider or object named by a delete notification from the cache. For objects,
    * the notification keeps the object's last property set as its payload; for providers and
    * misses, the payload is cleared.
    */
   private boolean updateCacheToDeleteObject(ChangeNotification cNotify) {
      VxObjID objId = cNotify.getObjectId();
      if (cNotify.getNotificationId().startsWith("event.vrts.dom.provider")) {
         Provider ciProvObj = this.getProviderById(objId);
         if (ciProvObj == null) {
            if (Debug.debug) {
               Debug.write(this, "provider to be modified is not present.");
            }

            cNotify.setData(null);
            return false;
         } else {
            this.m_repository.delete(ciProvObj);
            if (Debug.debug) {
               Debug.write(this, "provider deleted.");
            }

            cNotify.setData(null);
            return true;
         }
      } else if (this.existsObject(objId)) {
         CIObject objToUpdate = null;

         try {
            objToUpdate = (CIObject)this.getObject(objId);
         } catch (XError e) {
            cNotify.setData(null);
            return false;
         }

         // The property set is captured before the object leaves the cache and becomes the
         // notification payload, so listeners can still read the deleted object's last values.
         PropertySet oldObjPS = objToUpdate.getProperties();
         this.delete(objToUpdate);
         // Marks the instance itself as deleted, since callers may still hold a reference to it
         // after it has left the cache.
         objToUpdate.setDeleted();
         if (Debug.debug) {
            Debug.write(this, "Object deleted.");
         }

         cNotify.setData(oldObjPS);
         return true;
      } else {
         if (Debug.debug) {
            Debug.write(this, "Object to be deleted is not present.");
         }

         cNotify.setData(null);
         return false;
      }
   }

   /**
    * Merges the child id list carried by a relation.child notification into the cached object.
    * Objects that are not cached are skipped with false, so no relation notification reaches
    * listeners for them.
    */
   private boolean updateCacheToModifyChildren(ChangeNotification cNotify) {
      VxObjID objId = cNotify.getObjectId();
      if (this.existsObject(objId)) {
         CIObject objToUpdate = null;

         try {
            objToUpdate = (CIObject)this.getObject(objId);
         } catch (XError e) {
            cNotify.setData(null);
            return false;
         }

         RelationChangeNotification relationNotify = (RelationChangeNotification)cNotify.getData();
         Vector childIDs = relationNotify.getIdList();
         if (Debug.debug) {
            Debug.write(this, "Received children list contains " + childIDs.size() + " children ids.");
         }

         // The ids are merged into the existing list rather than replacing it; the payload is
         // cleared afterwards, so listeners must re-read the object to see the new children.
         objToUpdate.mergeChildren(childIDs);
         if (Debug.debug) {
            Debug.write(this, "Object children list modified.");
         }

         cNotify.setData(null);
         return true;
      } else {
         if (Debug.debug) {
            Debug.write(this, "Object to be modified for children list is not present.");
         }

         cNotify.setData(null);
         return false;
      }
   }

   /**
    * Same as updateCacheToModifyChildren, but for the parent list of a relation.parent
    * notification.
    */
   private boolean updateCacheToModifyParent(ChangeNotification cNotify) {
      VxObjID objId = cNotify.getObjectId();
      if (this.existsObject(objId)) {
         CIObject objToUpdate = null;

         try {
            objToUpdate = (CIObject)this.getObject(objId);
         } catch (XError e) {
            cNotify.setData(null);
            return false;
         }

         RelationChangeNotification relationNotify = (RelationChangeNotification)cNotify.getData();
         Vector parentIDs = relationNotify.getIdList();
         if (Debug.debug) {
            Debug.write(this, "Received parent list contains " + parentIDs.size() + " parent ids.");
         }

         objToUpdate.mergeParents(parentIDs);
         if (Debug.debug) {
            Debug.write(this, "Object parent list modified.");
         }

         cNotify.setData(null);
         return true;
      } else {
         if (Debug.debug) {
            Debug.write(this, "Object to be modified for parent list is not present.");
         }

         cNotify.setData(null);
         return false;
      }
   }

   /**
    * Applies an interface change to a cached type object, found by type name, or to a cached
    * ordinary object, found by id. Both kinds of notification must carry an
    * InterfaceChangeNotification payload, because the list is read before the branch.
    */
   private boolean updateCacheToModifyInterfaceList(ChangeNotification cNotify) {
      InterfaceChangeNotification intNotify = (InterfaceChangeNotification)cNotify.getData();
      Vector interfaceList = intNotify.getInterfaceList();
      String objectType = cNotify.getObjectType();
      if (cNotify.getNotificationId().startsWith("event.vrts.dom.type")) {
         if (Debug.debug) {
            Debug.write(this, "Interface change notification is received for TypeObject.");
         }

         // For type notifications, the type object is looked up by the notification's object type,
         // not by its object id.
         TypeObject typeToUpdate = this.m_repository.getTypeObject(objectType);
         if (typeToUpdate != null) {
            // A type object's interface list is replaced outright, whereas an ordinary object's
            // list below is merged with mergeInterfaces.
            typeToUpdate.setInterfaces(interfaceList);
            cNotify.setData(null);
            return true;
         } else {
            cNotify.setData(null);
            return false;
         }
      } else {
         if (Debug.debug) {
            Debug.write(this, "Interface change notification is received for CIObject.");
         }

         VxObjID objId = cNotify.getObjectId();
         if (this.existsObject(objId)) {
            CIObject objToUpdate = null;

            try {
               objToUpdate = (CIObject)this.getObject(objId);
            } catch (XError e) {
               cNotify.setData(null);
               return false;
            }

            objToUpdate.mergeInterfaces(interfaceList);
            if (Debug.debug) {
               Debug.write(this, "Object interface list modified.");
            }

            cNotify.setData(null);
            return true;
         } else {
            if (Debug.debug) {
               Debug.write(this, "Object to be modified is not present.");
            }

            cNotify.setData(null);
            return false;
         }
      }
   }

   /**
    * Handles a flag change that hides an object or makes it visible again. A newly hidden object
    * is detached from its relations and removed from the cache. A newly visible one is cached,
    * announced as an add, relinked, and placed under matching group nodes. It always returns
    * false; when the object was cached beforehand, it dispatches the notification itself.
    */
   private boolean updateCacheToChangeFlag(ChangeNotification cNotify) {
      if (Debug.debug) {
         Debug.write(this, "Flag change notification is received for object.");
      }

      FlagChangeNotification flagNotify = (FlagChangeNotification)cNotify.getData();
      long oldFlag = flagNotify.getOldFlags();
      long newFlag = flagNotify.getNewFlags();
      CIObject changedObject = (CIObject)flagNotify.getDataObject();
      // The cached copy is looked up before any insertion below, so objToUpdate is null for an
      // object that was not cached when the notification arrived.
      CIObject objToUpdate = (CIObject)this.m_repository.getObject(cNotify.getObjectId());
      // An unchanged flag value is ignored, and nothing is dispatched.
      if (oldFlag == newFlag) {
         cNotify.setData(null);
         return false;
      } else {
         // bit 1 of the flags marks an object as hidden
         if (changedObject != null && (newFlag & 1L) == 1L) {
            if (Debug.debug) {
               Debug.write(this, "Processing flag change for non-hidden to hidden.");
            }

            CIObject hiddenObject = null;
            // When the object was not cached, the copy carried by the notification is given this
            // database as its container before its relations are cut.
            if (objToUpdate == null) {
               changedObject.setParentContainer(this);
               hiddenObject = changedObject;
            } else {
               hiddenObject = objToUpdate;
            }

            Vector tmpVector = null;

            try {
               // Every parent and child link is cut before removal. A failure in either loop is
               // ignored, so the object still leaves the cache.
               tmpVector = hiddenObject.getParents("VRTS_Object");
               if (tmpVector != null) {
                  Enumeration e = tmpVector.elements();

                  while(e.hasMoreElements()) {
                     hiddenObject.removeParentEx((VxObjID)e.nextElement());
                  }
               }
            } catch (Throwable t) {
            }

            try {
               tmpVector = hiddenObject.getChildren("VRTS_Object");
               if (tmpVector != null) {
                  Enumeration e = tmpVector.elements();

                  while(e.hasMoreElements()) {
                     hiddenObject.removeChildEx((VxObjID)e.nextElement());
                  }
               }
            } catch (Throwable t) {
            }

            // Both cases return false so that updateCache does not dispatch; listeners receive no
            // flag change notification for an object that becomes hidden.
            if (objToUpdate == null) {
               cNotify.setData(null);
               return false;
            } else {
               this.m_repository.deleteEx(hiddenObject);
               cNotify.setData(null);
               return false;
            }
         } else if (changedObject != null && (oldFlag & 1L) == 1L) {
            if (Debug.debug) {
               Debug.write(this, "Processing flag change for hidden to non-hidden.");
            }

            // The object becomes visible: the copy from the notification is attached to this
            // database and inserted into the cache.
            changedObject.setParentContainer(this);
            this.insert(changedObject);

            try {
               // Listeners receive a locally built object.add for the object that has become
               // visible, so they can treat it like a new object.
               this.notifyToClients("event.vrts.dom.object.*.object.add", changedObject, null);
            } catch (Exception ex) {
               if (Debug.debug) {
                  Debug.write(this, "Unable to notify Clients on object add");
                  Debug.write(this, ex);
               }
            }

            Vector tmpVector = null;

            // Existing child and parent ids are re-added one by one so that the related cached
            // objects see the links again; a failure in either loop is ignored.
            try {
               tmpVector = changedObject.getChildren("VRTS_Object");
               if (tmpVector != null) {
                  Enumeration e = tmpVector.elements();

                  while(e.hasMoreElements()) {
                     changedObject.addChildEx((VxObjID)e.nextElement());
                  }
               }
            } catch (Throwable t) {
            }

            try {
               tmpVector = changedObject.getParents("VRTS_Object");
               if (tmpVector != null) {
                  Enumeration e = tmpVector.elements();

                  while(e.hasMoreElements()) {
                     changedObject.addParentEx((VxObjID)e.nextElement());
                  }
               }
            } catch (Throwable t) {
            }

            // The object is then linked under every group node that the repository reports for its
            // type with this flag filter; a failure for one group does not stop the rest.
            tmpVector = this.m_repository.getAllGroupNodes(changedObject.getType(), 2130706432L);
            if (Debug.debug) {
               Debug.write(this, "Parent groups for new client side objects: " + tmpVector);
            }

            Enumeration e = tmpVector.elements();

            while(e.hasMoreElements()) {
               CIObject parent = (CIObject)e.nextElement();
               if (Debug.debug) {
                  Debug.write(this, "Adding newly created object as child of group node " + parent.getId());
               }

               try {
                  changedObject.addParentEx(parent.getId());
               } catch (Throwable t) {
               }
            }
         }

         // A cached object takes the new flags, and the notification is dispatched here directly.
         // The method still returns false, so that updateCache and onReceive do not dispatch it a
         // second time.
         if (objToUpdate != null) {
            objToUpdate.setFlags(newFlag);
            this.changeNotify(cNotify);
            cNotify.setData(null);
            return false;
         } else {
            cNotify.setData(null);
            return false;
         }
      }
   }

   /**
    * Entry point for packets pushed by the server. Change notifications are applied to the cache
    * and dispatched only if updateCache reports them valid; event notifications go straight to
    * listeners. It returns true when the packet was handled, including a null packet or a filtered
    * notification, and false for unknown packet types or any exception.
    */
   protected boolean onReceive(PacketData recvObj) {
      if (recvObj == null) {
         return true;
      } else {
         Lock.lock();

         boolean result;
         try {
            switch (recvObj.getDataType()) {
               case MessageConstants.CHANGE_NOTIFICATION:
                  if (Debug.debug) {
                     Debug.write(this, "Received Change Notification");
                  }

                  ChangeNotification cNotify = (ChangeNotification)recvObj.getData();
                  if (this.updateCache(cNotify)) {
                     result = this.changeNotify(cNotify);
                     Lock.unLock();
                     return result;
                  } else {
                     Lock.unLock();
                     return true;
                  }
               case MessageConstants.EVENT_NOTIFICATION:
                  if (Debug.debug) {
                     Debug.write(this, "Received Event Notification");
                  }

                  EventNotification eventNotify = (EventNotification)recvObj.getData();
                  result = this.eventNotify(eventNotify);
                  Lock.unLock();
                  return result;
               default:
                  if (Debug.debug) {
                     Debug.write(this, "Unsolicted data is received from server: " + this.getServerName() + " " + this.getServerIPAddress());
                  }

                  Lock.unLock();
                  // A packet of an unknown type is logged and answered with false.
                  return false;
            }
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }

            Lock.unLock();
            return false;
         }
      }
   }

   /**
    * Callback from the Scheduler carrying a DOMEventObject that changeNotify or eventNotify
    * attached earlier. It delivers the notification to every listener in the event's list, using
    * onEvent or onChange according to the event's id; any other object passed in is ignored.
    */
   public void schedule(Object event) {
      DOMEventObject domEvent;
      if (Debug.debug) {
         Debug.write(this, "Scheduling for notifications.");
      }

      if (event instanceof DOMEventObject) {
         domEvent = (DOMEventObject)event;
         Vector listeners = domEvent.getEventListeners();
         if (listeners == null) {
            if (Debug.debug) {
               Debug.write(this, "No event listeners in schedule.");
            }

         } else {
            Enumeration en = listeners.elements();
            Object notifcationObject = domEvent.getNotifcationObject();

            while(en.hasMoreElements()) {
               Object serObj = null;

               try {
                  serObj = en.nextElement();
                  IDatabaseListener listener = (IDatabaseListener)serObj;
                  // The listeners were already chosen when the event was built, so no further
                  // filtering by notification id happens here.
                  switch (domEvent.getID()) {
                     case DOMEventObject.EVENT_NOTIFICATION:
                        listener.onEvent((EventNotification)notifcationObject);
                        continue;
                     case DOMEventObject.CHANGE_NOTIFICATION:
                        if (Debug.debug) {
                           Debug.write(this, "Before onchange");
                        }

                        listener.onChange((ChangeNotification)notifcationObject);
                        if (Debug.debug) {
                           Debug.write(this, "After onchange");
                           Debug.write(this, "Notification Optimization :sent " + ((ChangeNotification)notifcationObject).getNotificationId());
                        }
                     default:
                        break;
                  }
               } catch (Exception e) {
                  if (Debug.debug) {
                     Debug.write(this, "Exception while giving notification to listener." + e);
                     Debug.write(this, e);
                  }
               }
            }

         }
      }
   }

   /**
    * Turns one of the seven templated object event keys into a concrete event id for a type and an
    * optional object id. Keys outside event.vrts.dom, and keys that are not one of the seven
    * templates, yield null.
    */
   private SimpleString createEventString(String genKey, VxObjID objId, String objType) {
      if (genKey != null && genKey.startsWith("event.vrts.dom")) {
         StringBuffer strEvent = new StringBuffer();
         String tmpType = objType;
         // A null type becomes the wildcard, which gives ids such as
         // event.vrts.dom.object.*.object.add.
         if (objType == null) {
            tmpType = "*";
         }

         if (genKey.equals("event.vrts.dom.object.*.object.add")) {
            strEvent.append("event.vrts.dom.object.");
            strEvent.append(tmpType);
            strEvent.append(".object.add");
         } else if (genKey.equals("event.vrts.dom.object.*.object.delete")) {
            strEvent.append("event.vrts.dom.object.");
            strEvent.append(tmpType);
            strEvent.append(".object.delete");
         } else if (genKey.equals("event.vrts.dom.object.*.relation.child")) {
            strEvent.append("event.vrts.dom.object.");
            strEvent.append(tmpType);
            strEvent.append(".relation.child");
         } else if (genKey.equals("event.vrts.dom.object.*.relation.parent")) {
            strEvent.append("event.vrts.dom.object.");
            strEvent.append(tmpType);
            strEvent.append(".relation.parent");
         } else if (genKey.equals("event.vrts.dom.object.*.interface.change")) {
            strEvent.append("event.vrts.dom.object.");
            strEvent.append(tmpType);
            strEvent.append(".interface.change");
         } else if (genKey.equals("event.vrts.dom.object.*.data.change")) {
            strEvent.append("event.vrts.dom.object.");
            strEvent.append(tmpType);
            strEvent.append(".data.change");
         } else {
            // Any key that is not a known template yields null, and notifyToClients then returns
            // without sending anything.
            if (!genKey.equals("event.vrts.dom.object.*.flag.change")) {
               return null;
            }

            strEvent.append("event.vrts.dom.object.");
            strEvent.append(tmpType);
            strEvent.append(".flag.change");
         }

         // For example, the data.change template with type T and id X gives
         // event.vrts.dom.object.T.data.change.X; without an id, the final segment is left off.
         if (objId != null) {
            strEvent.append("." + objId.toString());
         }

         return new SimpleString(strEvent.toString());
      } else {
         return null;
      }
   }

   /**
    * Builds and sends a ChangeNotification for a change made on the client side. The kind of
    * change comes from a marker inside the key, and the concrete event id comes from
    * createEventString, using the object's id and type. Inside an update sequence the notification
    * is queued; otherwise it is dispatched at once. A null key or object sends nothing.
    */
   public void notifyToClients(String key, CIObject ci, Vector args) throws Exception {
      if (key != null && ci != null) {
         SimpleString eventString = null;
         ChangeNotification cNotify = null;
         // The key is matched by substring, so both the templated form and a concrete event id
         // select the same branch.
         if (key.indexOf("object.add") != -1) {
            eventString = this.createEventString("event.vrts.dom.object.*.object.add", ci.getId(), ci.getType());
            if (eventString == null) {
               return;
            }

            if (Debug.debug) {
               Debug.write(this, "Event String: " + eventString);
            }

            cNotify = new ChangeNotification(this, eventString);
            cNotify.setObjectId(ci.getId());
            cNotify.setObjectType(new SimpleString(ci.getType()));
            // Notifications raised on the client side carry an empty flags value and, except for
            // deletes, no payload.
            cNotify.setFlags(new Uint32());
            cNotify.setData(null);
         } else {
            VxObjID objId;
            CIObject relatedObject;
            if (key.indexOf("object.delete") != -1) {
               eventString = this.createEventString("event.vrts.dom.object.*.object.delete", ci.getId(), ci.getType());
               if (eventString == null) {
                  return;
               }

               if (Debug.debug) {
                  Debug.write(this, "Event String: " + eventString);
               }

               cNotify = new ChangeNotification(this, eventString);
               cNotify.setObjectId(ci.getId());
               cNotify.setObjectType(new SimpleString(ci.getType()));
               cNotify.setFlags(new Uint32());
               // For deletes, the first argument, if present, becomes the payload, in the same way
               // that updateCacheToDeleteObject attaches the old property set to deletes from the
               // server.
               if (args != null && args.size() > 0) {
                  cNotify.setData(args.firstElement());
               } else {
                  cNotify.setData(null);
               }
            } else if (key.indexOf("relation.child") != -1) {
               eventString = this.createEventString("event.vrts.dom.object.*.relation.child", ci.getId(), ci.getType());
               if (eventString == null) {
                  return;
               }

               if (Debug.debug) {
                  Debug.write(this, "Event String: " + eventString);
               }

               cNotify = new ChangeNotification(this, eventString);
               cNotify.setObjectId(ci.getId());
               cNotify.setObjectType(new SimpleString(ci.getType()));
               cNotify.setFlags(new Uint32());
               cNotify.setData(null);
               // The first argument names the other end of the relation; if that object is cached,
               // it receives the mirrored relation.parent notification. That call passes no
               // arguments, so the recursion stops after one step, and the mirrored notification
               // is sent or queued before this object's own.
               if (args != null && args.size() >= 1) {
                  try {
                     objId = (VxObjID)args.firstElement();
                     relatedObject = null;
                     if (this.existsObject(objId)) {
                        relatedObject = (CIObject)this.getObject(objId);
                     }

                     if (relatedObject != null) {
                        this.notifyToClients("event.vrts.dom.object.*.relation.parent", relatedObject, null);
                     }
                  } catch (Exception e) {
                     // A failure to notify the related object is logged, and this object's own
                     // notification is still sent.
                     if (Debug.debug) {
                        Debug.write(this, "Exception while sending notification: event.vrts.dom.object.*.relation.parent" + e);
                        Debug.write(this, e);
                     }
                  }
               }
            } else if (key.indexOf("relation.parent") != -1) {
               eventString = this.createEventString("event.vrts.dom.object.*.relation.parent", ci.getId(), ci.getType());
               if (eventString == null) {
                  return;
               }

               if (Debug.debug) {
                  Debug.write(this, "Event String: " + eventString);
               }

               cNotify = new ChangeNotification(this, eventString);
               cNotify.setObjectId(ci.getId());
               cNotify.setObjectType(new SimpleString(ci.getType()));
               cNotify.setFlags(new Uint32());
               cNotify.setData(null);
               // This mirrors the relation.child case: the first argument, if cached, receives a
               // relation.child notification before this object's relation.parent.
               if (args != null && args.size() >= 1) {
                  try {
                     objId = (VxObjID)args.firstElement();
                     relatedObject = null;
                     if (this.existsObject(objId)) {
                        relatedObject = (CIObject)this.getObject(objId);
                     }

                     if (relatedObject != null) {
                        this.notifyToClients("event.vrts.dom.object.*.relation.child", relatedObject, null);
                     }
                  } catch (Exception e) {
                     if (Debug.debug) {
                        Debug.write(this, "Exception while sending notification: event.vrts.dom.object.*.relation.child" + e);
                        Debug.write(this, e);
                     }
                  }
               }
            } else if (key.indexOf("interface.change") != -1) {
               eventString = this.createEventString("event.vrts.dom.object.*.interface.change", ci.getId(), ci.getType());
               if (eventString == null) {
                  return;
               }

               if (Debug.debug) {
                  Debug.write(this, "Event String: " + eventString);
               }

               cNotify = new ChangeNotification(this, eventString);
               cNotify.setObjectId(ci.getId());
               cNotify.setObjectType(new SimpleString(ci.getType()));
               cNotify.setFlags(new Uint32());
               cNotify.setData(null);
            } else if (key.indexOf("data.change") != -1) {
               eventString = this.createEventString("event.vrts.dom.object.*.data.change", ci.getId(), ci.getType());
               if (eventString == null) {
                  return;
               }

               if (Debug.debug) {
                  Debug.write(this, "Event String: " + eventString);
               }

               cNotify = new ChangeNotification(this, eventString);
               cNotify.setObjectId(ci.getId());
               cNotify.setObjectType(new SimpleString(ci.getType()));
               cNotify.setFlags(new Uint32());
               cNotify.setData(null);
            } else if (key.indexOf("flag.change") != -1) {
               eventString = this.createEventString("event.vrts.dom.object.*.flag.change", ci.getId(), ci.getType());
               if (eventString == null) {
                  return;
               }

               if (Debug.debug) {
                  Debug.write(this, "Event String: " + eventString);
               }

               cNotify = new ChangeNotification(this, eventString);
               cNotify.setObjectId(ci.getId());
               cNotify.setObjectType(new SimpleString(ci.getType()));
               cNotify.setFlags(new Uint32());
               cNotify.setData(null);
            }
         }

         // A key that matches no branch leaves cNotify null, and nothing is sent.
         if (cNotify != null) {
            Lock.lock();
            // inside an update sequence the notification is held back until the sequence ends
            if (this.m_notificationSemaphore > 0) {
               this.addToUpdateSequence(cNotify);
               Lock.unLock();
            } else {
               // The lock is released before dispatch; changeNotify only hands the event to the
               // scheduler.
               Lock.unLock();
               this.changeNotify(cNotify);
            }
         }

      }
   }

   /**
    * Routes a change notification to its registered listeners by attaching a DOMEventObject to the
    * scheduler, which calls schedule later. A null notification or one with no listeners returns
    * true; false means only that attaching to the scheduler failed.
    */
   public boolean changeNotify(ChangeNotification cNotify) {
      if (cNotify == null) {
         return true;
      } else {
         if (Debug.debug) {
            Debug.write(this, "Got the change notification.");
         }

         // A database.change bundle is unpacked, and each member is dispatched on its own, so
         // listeners never receive the bundle itself.
         if (cNotify.getNotificationId().equals("event.vrts.dom.database.change")) {
            Vector temp = ((DatabaseNotification)cNotify.getData()).getNotifications();
            Enumeration e = temp.elements();

            while(e.hasMoreElements()) {
               this.changeNotify((ChangeNotification)e.nextElement());
            }

            return true;
         } else {
            // Listeners are selected by the full notification id through the event tree model; if
            // none are registered, the notification is dropped.
            Vector listenerList = this.m_eventTreeModel.getListenersFor(cNotify.getNotificationId());
            if (listenerList.isEmpty()) {
               if (Debug.debug) {
                  Debug.write(this, "There are no event listeners for this change notification.");
               }

               return true;
            } else {
               DOMEventObject eventObject = new DOMEventObject(DOMEventObject.CHANGE_NOTIFICATION, listenerList, cNotify);

               try {
                  // Delivery is asynchronous: this method returns once the event is attached,
                  // before any listener has run.
                  this.m_scheduler.attach(this, eventObject);
                  if (Debug.debug) {
                     Debug.write(this, "Attached to the scheduler for change notification");
                  }

                  return true;
               } catch (Exception ex) {
                  if (Debug.debug) {
                     Debug.write(this, "Error while scheduling Change Notifications.");
                     Debug.write(this, ex);
                  }

                  return false;
               }
            }
         }
      }
   }

   /**
    * Same routing as changeNotify, for event notifications, without bundle handling; null input
    * and the no-listener case return true, and false only reports a failure to attach to the
    * scheduler.
    */
   public boolean eventNotify(EventNotification eNotify) {
      if (eNotify == null) {
         return true;
      } else {
         String eventIdString = eNotify.getNotificationId();
         Vector listenerList = this.m_eventTreeModel.getListenersFor(eventIdString);
         if (listenerList.isEmpty()) {
            if (Debug.debug) {
               Debug.write(this, "There are no event listeners for this event notification.");
            }

            return true;
         } else {
            DOMEventObject eventObject = new DOMEventObject(DOMEventObject.EVENT_NOTIFICATION, listenerList, eNotify);

            try {
               this.m_scheduler.attach(this, eventObject);
               if (Debug.debug) {
                  Debug.write(this, "Attached to the scheduler for event notification");
               }

               return true;
            } catch (Exception e) {
               if (Debug.debug) {
                  Debug.write(this, "Error while scheduling Event Notifications.");
                  Debug.write(this, e);
               }

               return false;
            }
         }
      }
   }

   /**
    * Registers a listener for an event id string in the event tree model under the lock. A null
    * listener or event string is rejected with CIERROR_INVALID_ARGUMENT, and a failed registration
    * becomes CIERROR_EVREGSTR_FAILED with the cause attached.
    */
   public void registerForEvent(IDatabaseListener listener, String eventString) throws XError {
      if (listener != null && eventString != null) {
         if (Debug.debug) {
            Debug.write(this, "Registering event for: " + eventString);
         }

         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "registerForEvent: Database is invalid.");
            }

            Lock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
         } else {
            try {
               this.m_eventTreeModel.registerListenerFor(eventString, listener);
            } catch (Exception e) {
               if (Debug.debug) {
                  Debug.write(this, e);
               }

               Lock.unLock();
               throw new XError(XError.CIERROR_EVREGSTR_FAILED, false, e);
            }

            Lock.unLock();
         }
      } else {
         throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      }
   }

   /**
    * Removes a listener's registration for an event id string. Argument and validity checks match
    * registerForEvent; a failure becomes CIERROR_EVDEREGSTR_FAILED.
    */
   public void unRegisterForEvent(IDatabaseListener listener, String eventString) throws XError {
      if (listener != null && eventString != null) {
         if (Debug.debug) {
            Debug.write(this, "Un-Registering event for: " + eventString);
         }

         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "unRegisterForEvent: Database is invalid.");
            }

            Lock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
         } else {
            try {
               this.m_eventTreeModel.unregisterListenerFor(eventString, listener);
            } catch (Exception e) {
               if (Debug.debug) {
                  Debug.write(this, e);
               }

               Lock.unLock();
               throw new XError(XError.CIERROR_EVDEREGSTR_FAILED, false, e);
            }

            Lock.unLock();
         }
      } else {
         throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      }
   }

   /**
    * Tells listeners that this client has dropped its connection to the server, by sending an
    * event notification named after the server with a ServerName property. A failure while
    * building or sending the event is logged and swallowed.
    */
   private void sendConnBreakNotification() {
      EventNotification eNotify = null;
      // If a provider named system is cached, its id goes on the event; otherwise the event is
      // sent without a provider id.
      Provider provider = this.getProviderByName("system");
      VxObjID providerId = null;
      String eventIdString = null;
      if (provider == null) {
         // For example, server name S gives event.vrts.dom.connection.S.delete.
         eventIdString = "event.vrts.dom.connection." + this.getServerName() + ".delete";
         eNotify = new EventNotification(this, new SimpleString(eventIdString));
      } else {
         providerId = provider.getId();
         eventIdString = "event.vrts.dom.connection." + this.getServerName() + ".delete";
         eNotify = new EventNotification(this, new SimpleString(eventIdString), 0L, providerId);
      }

      // The server name is also carried as a ServerName property, so listeners do not need to
      // parse it out of the event id.
      PropertySet pSet = new PropertySet();
      Property prop = new Property(6, 0L);
      prop.setKey("ServerName");
      prop.setValue(new SimpleString(this.getServerName()));

      try {
         pSet.insert(prop);
         eNotify.setPropertySet(pSet);
         if (Debug.debug) {
            Debug.write(this, "Before sending event notification for connection break.");
         }

         this.eventNotify(eNotify);
         if (Debug.debug) {
            Debug.write(this, "After sending event notification for connection break.");
         }
      } catch (Exception e) {
         if (Debug.debug) {
            Debug.write(this, e);
         }
      }

   }

   /**
    * Detaches one client context. Only when the last context leaves does it break the server
    * connection through the database manager, send the connection delete event, and clear the ping
    * time. An invalid database throws CIERROR_INVALID_OBJECT_REFERENCE.
    */
   public void disconnect(IDatabaseListener listener) throws XError {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "disconnect: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else {
         try {
            this.m_iDatabaseListeners.removeElement(listener);
            // While other contexts remain, only the listener is removed, and the connection stays
            // open for them.
            if (this.m_iDatabaseListeners.size() == 0) {
               ((CIDatabaseManager)DatabaseManager.getInstance()).breakConnection(this);
               this.sendConnBreakNotification();
               this.m_timeStamp = 0L;
            }

            System.gc();
         } catch (XError e) {
            // On failure the lock is released and the error is given this database as its source
            // before being rethrown; failures that are not an XError become
            // CIERROR_DISCONNECT_FAILED.
            Lock.unLock();
            e.setErrorSource(this);
            System.gc();
            throw e;
         } catch (Exception e) {
            Lock.unLock();
            XError xerror = new XError(XError.CIERROR_DISCONNECT_FAILED, this, false);
            xerror.setErrorSource(this);
            xerror.setBaseException(e);
            System.gc();
            throw xerror;
         }

         Lock.unLock();
      }
   }

   /**
    * Adds a client context whose removal disconnect counts; null is ignored. No lock is taken
    * here.
    */
   protected void addClientContext(IDatabaseListener listener) {
      if (listener != null) {
         this.m_iDatabaseListeners.addElement(listener);
      }
   }

   protected void removeClientContext(IDatabaseListener listener) {
      if (listener != null) {
         this.m_iDatabaseListeners.removeElement(listener);
      }
   }

   /**
    * Only logs the connection id; no state changes on connect.
    */
   public void onConnect(String connId) {
      if (Debug.debug) {
         Debug.write(this, "Connected to: " + connId);
      }

   }

   /**
    * Reacts to the server link dropping. It clears the ping time, sends the
    * event.vrts.misc.connection.break event to registered listeners with the server name as a
    * property, and then calls onConnectionBreak on every client context.
    */
   public void onConnectionBreak(String connId) {
      if (Debug.debug) {
         Debug.write(this, "Connection is broken for: " + connId);
      }

      this.m_timeStamp = 0L;
      Provider provider = this.getProviderByName("system");
      EventNotification eNotify = null;
      VxObjID providerId = null;
      String eventIdString = null;
      if (provider == null) {
         eventIdString = "event.vrts.misc.connection.break";
         eNotify = new EventNotification(this, new SimpleString(eventIdString));
      } else {
         providerId = provider.getId();
         eventIdString = "event.vrts.misc.connection.break";
         eNotify = new EventNotification(this, new SimpleString(eventIdString), 0L, providerId);
      }

      PropertySet pSet = new PropertySet();
      Property prop = new Property(6, 0L);
      prop.setKey("ServerName");
      prop.setValue(new SimpleString(this.getServerName()));

      try {
         pSet.insert(prop);
         eNotify.setPropertySet(pSet);
         if (Debug.debug) {
            Debug.write(this, "Before sending event notification for connection break.");
         }

         this.eventNotify(eNotify);
         if (Debug.debug) {
            Debug.write(this, "After sending event notification for connection break.");
         }
      } catch (Exception e) {
         if (Debug.debug) {
            Debug.write(this, e);
         }
      }

      if (Debug.debug) {
         Debug.write(this, "Before notifying connection break for listeners.");
      }

      // The list is replaced with an empty one before the callbacks, so a listener that calls
      // disconnect or removeClientContext during its callback changes the new list, not the one
      // being walked.
      Vector listeners = this.m_iDatabaseListeners;
      this.m_iDatabaseListeners = new Vector();

      for(int i = 0; i < listeners.size(); ++i) {
         ((IDatabaseListener)listeners.elementAt(i)).onConnectionBreak(this);
      }

      if (Debug.debug) {
         Debug.write(this, "After notifying connection break for listeners.");
      }

   }

   /**
    * Sends an operation to the server and returns its response. A null operation, or a database
    * named LocalDatabase or PrivateDB, fails with an error before the lock is taken. The lock is
    * fully released during sendRecv and restored afterwards; the method ends holding no more than
    * the caller held.
    */
   public OperationResponse callDispatch(IOperation operation) throws XError {
      OperationResponse opResponse = null;
      if (operation == null) {
         throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      } else if (!this.m_serverName.equals("LocalDatabase") && !this.m_serverName.equals("PrivateDB")) {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "callDispatch: Database is invalid.");
            }

            Lock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
         } else {
            boolean unlocked = false;
            // unlocked records whether the lock has been released, so the catch blocks restore the
            // saved depth only when the failure happened after the release.
            int lockCount = Lock.getLockCount();
            RequestContext reqContext = new RequestContext();

            try {
               OperationRequest opRequest = (OperationRequest)MessageObjectFactory.getMessageObjectForType(MessageConstants.OPERATION_REQUEST);
               opRequest.setOperation(operation);
               reqContext.setRequest(opRequest);
               PacketData sendObj = (PacketData)DOMObjectFactory.getDOMObjectForType(DOMConstants.PACKET_DATA);
               sendObj.setDataType(MessageConstants.OPERATION_REQUEST);
               sendObj.setServerIdentifier(this.m_connection.getConnectionId());
               sendObj.setData(opRequest);
               sendObj.setRequestContext(reqContext);
               Lock.forceUnLock();
               unlocked = true;
               opResponse = (OperationResponse)this.m_connection.sendRecv(sendObj);
               Lock.lock(lockCount);
               lockCount = 0;
               unlocked = false;
            } catch (XError e) {
               if (unlocked) {
                  Lock.lock(lockCount);
                  lockCount = 0;
                  unlocked = false;
               }

               // The catch blocks first restore the saved depth and then drop the hold taken at
               // the start of this method.
               Lock.unLock();
               if (Debug.debug) {
                  Debug.write(this, "Failed to execute an operation on the server.");
                  Debug.write(this, "Error code: " + e.getErrorCode());
                  if (!e.isRemote()) {
                     Debug.write(this, "Error Description: " + e.getErrorDescription());
                  }
               }

               throw e;
            } catch (Exception e) {
               if (unlocked) {
                  Lock.lock(lockCount);
                  lockCount = 0;
                  unlocked = false;
               }

               Lock.unLock();
               if (Debug.debug) {
                  Debug.write(this, "Failed to execute an operation on the server.");
                  Debug.write(this, e);
               }

               throw new XError(XError.CIERROR_OPERATION_FAILED, false, e);
            }

            // A null reply is an error, but an operation that failed on the server is returned
            // normally; callers must check isOperationSuccess themselves.
            if (opResponse == null) {
               if (Debug.debug) {
                  Debug.write(this, "Operation response is null.");
               }

               Lock.unLock();
               throw new XError(XError.CIERROR_OPERATION_FAILED, false);
            } else {
               if (opResponse.isOperationSuccess()) {
                  if (Debug.debug) {
                     Debug.write(this, "Executed given operation on the server.");
                  }
               } else if (Debug.debug) {
                  Debug.write(this, "Operation execution failed on the server.");
               }

               Lock.unLock();
               return opResponse;
            }
         }
      } else {
         throw new XError(XError.CIERROR_OPERATION_FAILED, false);
      }
   }

   /**
    * Returns an ExtensionInputStream bound to this database for the named file, or null when the
    * database is invalid. Creating the stream does not itself send any request in this method.
    */
   public InputStream getFileStream(UnicodeString imageFileName) {
      InputStream iStream = null;
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "getFileStream: Database is invalid.");
         }

         Lock.unLock();
         return iStream;
      } else {
         iStream = new ExtensionInputStream(this, imageFileName);
         Lock.unLock();
         return iStream;
      }
   }

   /**
    * Requests a file from the server and returns the response. The checks and lock handling match
    * callDispatch, with CIERROR_DOWNLOADFILE_FAILED as the generic error code.
    */
   public DownloadFileResponse downloadFile(UnicodeString imageFileName) throws XError {
      DownloadFileResponse downloadRsp = null;
      if (imageFileName == null) {
         throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      } else if (!this.m_serverName.equals("LocalDatabase") && !this.m_serverName.equals("PrivateDB")) {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "downloadFile: Database is invalid.");
            }

            Lock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
         } else {
            boolean unlocked = false;
            int lockCount = Lock.getLockCount();
            RequestContext reqContext = new RequestContext();

            try {
               DownloadFileRequest dwldFileRequest = (DownloadFileRequest)MessageObjectFactory.getMessageObjectForType(MessageConstants.DOWNLOAD_FILE_REQUEST);
               dwldFileRequest.setImageFileName(imageFileName);
               reqContext.setRequest(dwldFileRequest);
               PacketData sendObj = (PacketData)DOMObjectFactory.getDOMObjectForType(DOMConstants.PACKET_DATA);
               sendObj.setDataType(MessageConstants.DOWNLOAD_FILE_REQUEST);
               sendObj.setServerIdentifier(this.m_connection.getConnectionId());
               sendObj.setData(dwldFileRequest);
               sendObj.setRequestContext(reqContext);
               Lock.forceUnLock();
               unlocked = true;
               downloadRsp = (DownloadFileResponse)this.m_connection.sendRecv(sendObj);
               Lock.lock(lockCount);
               lockCount = 0;
               unlocked = false;
            } catch (XError e) {
               if (unlocked) {
                  Lock.lock(lockCount);
                  lockCount = 0;
                  unlocked = false;
               }

               Lock.unLock();
               if (Debug.debug) {
                  Debug.write(this, "Failed to download a file from the server.");
                  Debug.write(this, "Error code: " + e.getErrorCode());
                  if (!e.isRemote()) {
                     Debug.write(this, "Error description: " + e.getErrorDescription());
                  }
               }

               // A DownloadFileResponse at the head of the error parameters is removed and the
               // file name is appended, so the caller's error names the file that failed.
               Vector vector = e.getErrorParameters();
               if (vector.size() >= 1 && vector.firstElement() instanceof DownloadFileResponse) {
                  vector.remove(0);
               }

               vector.addElement(imageFileName);
               throw e;
            } catch (Exception e) {
               if (unlocked) {
                  Lock.lock(lockCount);
                  lockCount = 0;
                  unlocked = false;
               }

               Lock.unLock();
               if (Debug.debug) {
                  Debug.write(this, "Failed to download a file from the server.");
                  Debug.write(this, e);
               }

               throw new XError(XError.CIERROR_DOWNLOADFILE_FAILED, false, e);
            }

            if (downloadRsp == null) {
               if (Debug.debug) {
                  Debug.write(this, "Download file response is null.");
               }

               Lock.unLock();
               throw new XError(XError.CIERROR_DOWNLOADFILE_FAILED, false);
            } else {
               Lock.unLock();
               return downloadRsp;
            }
         }
      } else {
         throw new XError(XError.CIERROR_DOWNLOADFILE_FAILED, false);
      }
   }

   /**
    * Reports whether a connection object is set and says it is connected; false when none is set,
    * including after cleanup.
    */
   public boolean isConnectedToServer() {
      Lock.lock();
      boolean connected = false;
      if (this.m_connection == null) {
         Lock.unLock();
         return false;
      } else {
         connected = this.m_connection.isConnected();
         Lock.unLock();
         return connected;
      }
   }

   public Connection getConnectionObject() {
      return this.m_connection;
   }

   /**
    * Replaces the server link without taking the lock, unlike isConnectedToServer, which reads it
    * under the lock.
    */
   public void setConnectionObject(Connection connection) {
      this.m_connection = connection;
   }

   public String getServerName() {
      return this.m_serverName;
   }

   public void setServerName(String serverName) {
      this.m_serverName = serverName;
   }

   public String getServerIPAddress() {
      return this.m_serverIPAddress;
   }

   /**
    * Returns the cached type object for a type name, or null for a null name or an invalid
    * database; it never fetches from the server.
    */
   public TypeObject getTypeObject(String type) {
      if (type == null) {
         return null;
      } else {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "getTypeObject: Database is invalid.");
            }

            Lock.unLock();
            return null;
         } else {
            TypeObject tmpTypeObject = this.m_repository.getTypeObject(type);
            Lock.unLock();
            return tmpTypeObject;
         }
      }
   }

   /**
    * Returns the repository's type objects, or null for an invalid database; fetchTypeObjects is
    * what fills them from the server.
    */
   public Vector getTypeObjects() {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "getTypeObjects: Database is invalid.");
         }

         Lock.unLock();
         return null;
      } else {
         Vector tmpTypeObjects = this.m_repository.getTypeObjects();
         Lock.unLock();
         return tmpTypeObjects;
      }
   }

   /**
    * Asks the repository whether one type derives from another; an invalid database answers false.
    */
   public boolean typeIsA(String subType, String parentType) {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "typeIsA: Database is invalid.");
         }

         Lock.unLock();
         return false;
      } else {
         boolean isA = this.m_repository.typeIsA(subType, parentType);
         Lock.unLock();
         return isA;
      }
   }

   /**
    * Asks the repository whether an object's type derives from the given type; an invalid database
    * answers false.
    */
   public boolean objectIsA(IData obj, String parentType) {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "objectIsA: Database is invalid.");
         }

         Lock.unLock();
         return false;
      } else {
         boolean isA = this.m_repository.objectIsA(obj, parentType);
         Lock.unLock();
         return isA;
      }
   }

   /**
    * Checks the cache only, never the server; a null id or an invalid database gives false without
    * touching the repository.
    */
   public boolean existsObject(VxObjID id) {
      if (id == null) {
         return false;
      } else {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "existsObject: Database is invalid.");
            }

            Lock.unLock();
            return false;
         } else {
            boolean exists = this.m_repository.existsObject(id);
            Lock.unLock();
            return exists;
         }
      }
   }

   /**
    * A null or empty type name gives false without taking the lock. Otherwise the repository
    * decides whether objects of that type are cached, and getObjects(String) relies on this to
    * choose between the cache and a server fetch.
    */
   public boolean existsObject(String type) {
      if (type != null && type.length() != 0) {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "existsObject: Database is invalid.");
            }

            Lock.unLock();
            return false;
         } else {
            boolean exists = this.m_repository.existsObject(type);
            Lock.unLock();
            return exists;
         }
      } else {
         return false;
      }
   }

   /**
    * Returns the object with the given id, from the cache if present, and otherwise fetched from
    * the server for remote databases. Local databases report a missing id as
    * CIERROR_OBJECT_NOT_FOUND, and a null id is rejected with CIERROR_INVALID_ARGUMENT.
    */
   public IData getObject(VxObjID id) throws XError {
      IData returnObj = null;
      Vector requestRsp = null;
      if (id == null) {
         throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      } else {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "getObject: Database is invalid.");
            }

            Lock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
         } else {
            if (this.m_repository.existsObject(id)) {
               returnObj = this.m_repository.getObject(id);
            } else if (!this.m_serverName.equals("LocalDatabase") && !this.m_serverName.equals("PrivateDB")) {
               Vector idList = new Vector();
               idList.addElement(id);

               try {
                  // A one-element id list is fetched. fetchObjectsFromServer caches the reply, so
                  // the object is read back from the repository rather than taken from the reply.
                  requestRsp = this.fetchObjectsFromServer(1L, idList);
                  // If the server returns no objects, returnObj stays null and the method returns
                  // null rather than throwing.
                  if (requestRsp != null && requestRsp.size() > 0) {
                     if (this.m_repository.existsObject(id)) {
                        returnObj = this.m_repository.getObject(id);
                     } else {
                        throw new XError(XError.CIERROR_OBJECT_NOT_FOUND, false);
                     }
                  }
               } catch (XError e) {
                  if (Debug.debug) {
                     Debug.write(this, "For given id " + id + " object is not present.");
                     Debug.write(this, "Error code: " + e.getErrorCode());
                     if (!e.isRemote()) {
                        Debug.write(this, "Error Description: " + e.getErrorDescription());
                     }
                  }

                  Lock.unLock();
                  // A generic fetch failure is reported as CIERROR_OBJECT_NOT_FOUND; other XError
                  // codes pass through unchanged.
                  if (e.getErrorCode() != XError.CIERROR_OBFETCH_FAILED) {
                     throw e;
                  }

                  throw new XError(XError.CIERROR_OBJECT_NOT_FOUND, false);
               } catch (Exception e) {
                  if (Debug.debug) {
                     Debug.write(this, "For given id " + id + " object is not present.");
                     Debug.write(this, e);
                  }

                  Lock.unLock();
                  throw new XError(XError.CIERROR_OBFETCH_FAILED, false, e);
               }
            } else {
               Lock.unLock();
               throw new XError(XError.CIERROR_OBJECT_NOT_FOUND, false);
            }

            Lock.unLock();
            return returnObj;
         }
      }
   }

   /**
    * Returns the objects for a list of ids, serving cached ones directly and fetching the rest.
    * Large lists on a remote database are split into batches that run in parallel fibers;
    * otherwise a single request is used. A null list is rejected, and an invalid database throws.
    */
   public Vector getObjects(Vector idList) throws XError {
      if (idList == null) {
         throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      }

      Lock.lock();
      int createFibre = 0;
      Vector result = null;
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "getObjects: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else {
         // Pipelining is used only for remote databases with at least m_pipeliningThreashold ids.
         // With the default of 1000, a list of 999 ids takes the single-request path, and a list
         // of 1000 takes the fiber path.
         if (!this.m_serverName.equals("LocalDatabase") && !this.m_serverName.equals("PrivateDB") && idList.size() >= this.m_pipeliningThreashold) {
            if (Debug.debug) {
               Debug.write(this, "Using pipelining Size:" + this.m_requestSize + " count :" + this.m_fiberThreadCount);
            }

            createFibre = 1;
            // The fiber pool is requested once and its id kept for later calls; a zero id from the
            // scheduler means no pool, and the plain path is used instead.
            if (this.m_fiberThreadPool == 0) {
               this.m_fiberThreadPool = Scheduler.getInstance().getWorkerPoolId(this.m_fiberThreadCount);
            }

            if (this.m_fiberThreadPool == 0) {
               if (Debug.debug) {
                  Debug.write(this, "Unable to create thread pool Doing fetch without pipelining");
               }

               createFibre = 0;
            }
         }

         try {
            if (createFibre != 0) {
               result = this.handleGetObjectsByFiber(idList);
            } else {
               result = this.handleGetObjects(idList);
            }
         } catch (XError e) {
            Lock.unLock();
            throw e;
         }

         Lock.unLock();
         return result;
      }
   }

   /**
    * Splits the missing ids into batches of m_requestSize, attaches one FetchFiber per batch to
    * the fetch pool, then collects each fiber's objects. Cached ids are answered immediately. Any
    * failure to attach or fetch fails the whole call.
    */
   private Vector handleGetObjectsByFiber(Vector idList) throws XError {
      Vector result = new Vector();
      Vector workSetOfIDS = new Vector();
      Vector fiberList = new Vector();
      int i = 0;
      // For example, with m_requestSize 500 and 1200 missing ids, fibers of 500 and 500 are
      // attached inside the loop, and a final fiber of 200 follows it.
      Enumeration en = idList.elements();

      // ids missing from the cache are fetched in batches of m_requestSize, one fiber per batch
      while(en.hasMoreElements()) {
         VxObjID id = (VxObjID)en.nextElement();
         if (this.m_repository.existsObject(id)) {
            result.addElement(this.m_repository.getObject(id));
         } else {
            workSetOfIDS.addElement(id);
            ++i;
            if (i >= this.m_requestSize) {
               if (Debug.debug) {
                  Debug.write(this, "Using multiple fiber for fetching objects");
               }

               FetchFiber ciFiber = new FetchFiber(this, workSetOfIDS);

               try {
                  Scheduler.getInstance().attach(ciFiber, null, this.m_fiberThreadPool);
                  fiberList.add(ciFiber);
               } catch (Exception e) {
                  if (Debug.debug) {
                     Debug.write(this, "Error while attaching fiber");
                     Debug.write(this, e);
                  }

                  // If attaching a fiber fails, the fibers already attached are not waited for,
                  // and the error goes straight to the caller.
                  throw new XError(XError.CIERROR_OBFETCH_FAILED, false);
               }

               i = 0;
               workSetOfIDS = new Vector();
            }
         }
      }

      // Ids left over after the last full batch get a final fiber of their own.
      if (workSetOfIDS.size() > 0) {
         if (Debug.debug) {
            Debug.write(this, "Using multiple fiber for fetching objects");
         }

         FetchFiber ciFiber = new FetchFiber(this, workSetOfIDS);

         try {
            Scheduler.getInstance().attach(ciFiber, null, this.m_fiberThreadPool);
            fiberList.add(ciFiber);
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, "Error while Adding fiber for fetching objects" + e);
               Debug.write(this, e);
            }

            throw new XError(XError.CIERROR_OBFETCH_FAILED, false);
         }
      }

      // Fibers are read in the order they were attached, so the result lists the cached objects
      // first, in input order, followed by each batch's fetched objects.
      for(i = 0; i < fiberList.size(); ++i) {
         Vector requestResult = null;

         IData dataObj;
         try {
            FetchFiber _fiber = (FetchFiber)fiberList.elementAt(i);
            requestResult = _fiber.getFetchedObjects();
            if (Debug.debug) {
               Debug.write(this, "Fiber " + i + " returned objects");
            }

            for(int j = 0; j < requestResult.size(); ++j) {
               dataObj = (IData)requestResult.elementAt(j);
               // Only objects that reached the repository are returned, and the cached instance is
               // used rather than the one in the reply.
               if (this.m_repository.existsObject(dataObj.getId())) {
                  result.addElement(this.m_repository.getObject(dataObj.getId()));
               }
            }
         } catch (XError e) {
            if (Debug.debug) {
               Debug.write(this, "Fetching objects for given ids failed.");
               Debug.write(this, "Error code: " + e.getErrorCode());
               if (!e.isRemote()) {
                  Debug.write(this, "Error Description: " + e.getErrorDescription());
               }
            }

            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, "Fetching objects for given ids failed.");
               Debug.write(this, e);
            }

            throw new XError(XError.CIERROR_OBFETCH_FAILED, false, e);
         }
      }

      return result;
   }

   /**
    * Returns cached objects for the given ids and fetches all the missing ids in one server
    * request. Cached objects come first in input order, followed by the fetched ones. Ids the
    * server does not return are left out without error.
    */
   private Vector handleGetObjects(Vector idList) throws XError {
      Vector workSetOfIDS = new Vector();
      Vector result = new Vector();
      Enumeration en = idList.elements();

      while(en.hasMoreElements()) {
         VxObjID id = (VxObjID)en.nextElement();
         if (this.m_repository.existsObject(id)) {
            result.addElement(this.m_repository.getObject(id));
         } else {
            workSetOfIDS.addElement(id);
         }
      }

      // Local databases return only what is cached; ids missing from the cache are dropped
      // silently.
      if (!this.m_serverName.equals("LocalDatabase") && !this.m_serverName.equals("PrivateDB")) {
         if (workSetOfIDS.size() > 0) {
            Vector requestRsp = null;
            if (Debug.debug) {
               Debug.write(this, "Fetching objects for given vector of ids.");
            }

            try {
               requestRsp = this.fetchObjectsFromServer(1L, workSetOfIDS);

               for(int i = 0; i < requestRsp.size(); ++i) {
                  IData dataObj = (IData)requestRsp.elementAt(i);
                  if (this.m_repository.existsObject(dataObj.getId())) {
                     result.addElement(this.m_repository.getObject(dataObj.getId()));
                  }
               }
            } catch (XError e) {
               if (Debug.debug) {
                  Debug.write(this, "Fetching objects for given ids failed.");
                  Debug.write(this, "Error code: " + e.getErrorCode());
                  if (!e.isRemote()) {
                     Debug.write(this, "Error Description: " + e.getErrorDescription());
                  }
               }

               throw e;
            } catch (Exception e) {
               if (Debug.debug) {
                  Debug.write(this, "Fetching objects for given ids failed.");
                  Debug.write(this, e);
               }

               throw new XError(XError.CIERROR_OBFETCH_FAILED, false, e);
            }

            if (Debug.debug) {
               Debug.write(this, "Fetched objects for given vector of ids.");
            }
         } else if (Debug.debug) {
            Debug.write(this, "For given all object ids, objects are present in cache");
         }

         return result;
      } else {
         return result;
      }
   }

   /**
    * Fetches all providers from the server into the provider cache and returns them. A generic
    * fetch failure is reported as CIERROR_PROVIDER_FETCH_FAILED without a cause, and other XError
    * codes pass through.
    */
   protected Vector fetchProviders() throws XError {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "fetchProviders: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else {
         Vector requestRsp = null;

         try {
            requestRsp = this.fetchObjectsFromServer(2L, "VRTS_Provider");
         } catch (XError e) {
            Lock.unLock();
            if (e.getErrorCode() == XError.CIERROR_OBFETCH_FAILED) {
               throw new XError(XError.CIERROR_PROVIDER_FETCH_FAILED, false);
            }

            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }

            Lock.unLock();
            throw new XError(XError.CIERROR_PROVIDER_FETCH_FAILED, false, e);
         }

         Lock.unLock();
         return requestRsp;
      }
   }

   /**
    * Fetches all type objects from the server into the type-object cache and returns them. A
    * generic fetch failure is reported as CIERROR_TYPEOBJECTS_FETCH_FAILED.
    */
   protected Vector fetchTypeObjects() throws XError {
      Lock.lock();
      if (this.m_isInvalid) {
         if (Debug.debug) {
            Debug.write(this, "fetchTypeObjects: Database is invalid.");
         }

         Lock.unLock();
         throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
      } else {
         Vector requestRsp = null;

         try {
            requestRsp = this.fetchObjectsFromServer(2L, "VRTS_Type");
         } catch (XError e) {
            Lock.unLock();
            if (e.getErrorCode() == XError.CIERROR_OBFETCH_FAILED) {
               throw new XError(XError.CIERROR_TYPEOBJECTS_FETCH_FAILED, false);
            }

            throw e;
         } catch (Exception e) {
            if (Debug.debug) {
               Debug.write(this, e);
            }

            Lock.unLock();
            throw new XError(XError.CIERROR_TYPEOBJECTS_FETCH_FAILED, false, e);
         }

         Lock.unLock();
         return requestRsp;
      }
   }

   /**
    * Returns all objects of a type. Providers and type objects come from the repository alone.
    * Other types are served from the cache when any are cached; otherwise they are fetched once
    * from the server and the type is marked as prefetched. A null or empty type, or an uncached
    * type on a local database, fails with CIERROR_WRONG_OBJECTTYPE.
    */
   public Vector getObjects(String type) throws XError {
      if (type != null && type.length() != 0) {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "getObjects: Database is invalid.");
            }

            Lock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
         } else {
            Vector result = null;
            if (Debug.debug) {
               Debug.write(this, "In getObjects " + Thread.currentThread().getName());
            }

            // Providers and type objects are never fetched here; fetchProviders and
            // fetchTypeObjects fill them.
            if (type.equals("VRTS_Provider")) {
               result = this.m_repository.getProviders();
               Lock.unLock();
               return result;
            } else if (type.equals("VRTS_Type")) {
               result = this.m_repository.getTypeObjects();
               Lock.unLock();
               return result;
            } else {
               // Once the repository reports objects of the type, all later calls read only the
               // cache and rely on notifications to keep it current.
               if (this.existsObject(type)) {
                  if (Debug.debug) {
                     Debug.write(this, "Data objects are available in cache.");
                  }

                  result = this.m_repository.getObjects(type);
                  Lock.unLock();
               } else {
                  if (Debug.debug) {
                     Debug.write(this, "Going into fetchObjectsFromServer " + Thread.currentThread().getName());
                  }

                  if (this.m_serverName.equals("LocalDatabase") || this.m_serverName.equals("PrivateDB")) {
                     Lock.unLock();
                     throw new XError(XError.CIERROR_WRONG_OBJECTTYPE, false);
                  }

                  Vector requestRsp = null;

                  try {
                     if (Debug.debug) {
                        Debug.write(this, "\n\nFetching from the server: " + new GregorianCalendar().getTime());
                     }

                     requestRsp = this.fetchObjectsFromServer(2L, type);
                     if (requestRsp != null) {
                        // After a successful fetch, the type is marked as prefetched, and the
                        // result is read back from the repository rather than taken from the
                        // reply.
                        this.m_repository.setPreFetched(type);
                        if (Debug.debug) {
                           Debug.write(this, "\n\nObjects fetched from the server: " + requestRsp.size() + ": " + new GregorianCalendar().getTime());
                        }

                        result = this.m_repository.getObjects(type);
                     }

                     Lock.unLock();
                  } catch (XError e) {
                     Lock.unLock();
                     if (Debug.debug) {
                        Debug.write(this, "Error code: " + e.getErrorCode());
                        if (!e.isRemote()) {
                           Debug.write(this, "Error description: " + e.getErrorDescription());
                        }
                     }

                     Vector errorParams = e.getErrorParameters();
                     // The type name is appended to the error parameters, so the caller's error
                     // says which type failed.
                     errorParams.addElement(type);
                     throw e;
                  } catch (Exception e) {
                     if (Debug.debug) {
                        Debug.write(this, e);
                     }

                     Lock.unLock();
                     throw new XError(XError.CIERROR_OBFETCH_FAILED, false, e);
                  }
               }

               // If the fetch returned null, result is still null here and null is returned.
               return result;
            }
         }
      } else {
         throw new XError(XError.CIERROR_WRONG_OBJECTTYPE, false);
      }
   }

   /**
    * Runs a query on the server and returns the cached instances of the matches, followed by the
    * client-side objects that the repository matches for the same query. A null query is rejected;
    * a local database returns null without a request.
    */
   public Vector getObjectsByQuery(UnicodeString query) throws XError {
      if (query == null) {
         throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      } else if (!this.m_serverName.equals("LocalDatabase") && !this.m_serverName.equals("PrivateDB")) {
         Lock.lock();
         if (this.m_isInvalid) {
            if (Debug.debug) {
               Debug.write(this, "createGroupNode: Database is invalid.");
            }

            Lock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
         } else {
            Vector requestRsp = null;
            Vector result = null;

            try {
               if (Debug.debug) {
                  Debug.write(this, "\n\nFetching from the server: " + new GregorianCalendar().getTime());
               }

               requestRsp = this.fetchObjectsFromServer(3L, query);
               if (requestRsp != null) {
                  if (Debug.debug) {
                     Debug.write(this, "\n\nObjects fetched from the server: " + requestRsp.size() + ": " + new GregorianCalendar().getTime());
                  }

                  result = new Vector(requestRsp.size());

                  for(int i = 0; i < requestRsp.size(); ++i) {
                     IData dataObj = (IData)requestRsp.elementAt(i);
                     if (this.m_repository.existsObject(dataObj.getId())) {
                        result.addElement(this.m_repository.getObject(dataObj.getId()));
                     }
                  }

                  // The repository's own matches for the query are appended after the server's, so
                  // the result covers objects held only on the client as well.
                  Vector clientSideObjects = this.m_repository.getObjectsByQuery(query);
                  if (Debug.debug) {
                     Debug.write(this, "Client side objects fetched: " + clientSideObjects);
                  }

                  result.addAll(clientSideObjects);
               }

               // If the server returned null, result stays null and no client-side matches are
               // added.
               requestRsp = null;
               Lock.unLock();
               return result;
            } catch (XError e) {
               Lock.unLock();
               if (Debug.debug) {
                  Debug.write(this, "Error code: " + e.getErrorCode());
                  if (!e.isRemote()) {
                     Debug.write(this, "Error description: " + e.getErrorDescription());
                  }
               }

               Vector errorParams = e.getErrorParameters();
               errorParams.addElement(query.toString());
               throw e;
            } catch (Exception e) {
               if (Debug.debug) {
                  Debug.write(this, e);
               }

               Lock.unLock();
               throw new XError(XError.CIERROR_OBFETCH_FAILED, false, e);
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Fetches objects of a type that have the given interface, and returns the cached server
    * matches followed by the repository's client-side matches. A null interface id, or a null or
    * empty type, is rejected; a local database returns null.
    */
   public Vector getObjectsByInterface(GUID interfaceId, String type) throws XError {
      if (interfaceId == null) {
         throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      } else if (type != null && type.length() != 0) {
         if (!this.m_serverName.equals("LocalDatabase") && !this.m_serverName.equals("PrivateDB")) {
            Lock.lock();
            if (this.m_isInvalid) {
               if (Debug.debug) {
                  Debug.write(this, "createGroupNode: Database is invalid.");
               }

               Lock.unLock();
               throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
            } else {
               Vector requestRsp = null;
               Vector result = null;

               try {
                  if (Debug.debug) {
                     Debug.write(this, "\n\nFetching from the server: " + new GregorianCalendar().getTime());
                  }

                  // The vector order must match what fetchObjectsFromServer expects for this
                  // request kind: GUID first, type name second.
                  Vector queryData = new Vector();
                  queryData.addElement(interfaceId);
                  queryData.addElement(type);
                  requestRsp = this.fetchObjectsFromServer(4L, queryData);
                  if (requestRsp != null) {
                     if (Debug.debug) {
                        Debug.write(this, "\n\nObjects fetched from the server: " + requestRsp.size() + ": " + new GregorianCalendar().getTime());
                     }

                     result = new Vector(requestRsp.size());

                     for(int i = 0; i < requestRsp.size(); ++i) {
                        IData dataObj = (IData)requestRsp.elementAt(i);
                        if (this.m_repository.existsObject(dataObj.getId())) {
                           result.addElement(this.m_repository.getObject(dataObj.getId()));
                        }
                     }

                     Vector clientSideObjects = this.m_repository.getObjectsByInterface(interfaceId, type);
                     if (Debug.debug) {
                        Debug.write(this, "Client side objects fetched: " + clientSideObjects);
                     }

                     result.addAll(clientSideObjects);
                  }

                  requestRsp = null;
                  Lock.unLock();
                  return result;
               } catch (XError e) {
                  Lock.unLock();
                  if (Debug.debug) {
                     Debug.write(this, "Error code: " + e.getErrorCode());
                     if (!e.isRemote()) {
                        Debug.write(this, "Error description: " + e.getErrorDescription());
                     }
                  }

                  Vector errorParams = e.getErrorParameters();
                  // The interface id and type are appended to the error parameters, so the
                  // caller's error names both.
                  errorParams.addElement(interfaceId.toString());
                  errorParams.addElement(type);
                  throw e;
               } catch (Exception e) {
                  if (Debug.debug) {
                     Debug.write(this, e);
                  }

                  Lock.unLock();
                  throw new XError(XError.CIERROR_OBFETCH_FAILED, false, e);
               }
            }
         } else {
            return null;
         }
      } else {
         throw new XError(XError.CIERROR_WRONG_OBJECTTYPE, false);
      }
   }

   /**
    * Marks a type as prefetched in the repository; a null type is ignored. No lock is taken here.
    */
   public void setPreFetched(String type) {
      if (type != null) {
         this.m_repository.setPreFetched(type);
      }
   }

   /**
    * Cache mutator used by the fetch path and the notification handlers; it ignores null and takes
    * the lock only around the repository call.
    */
   protected void insert(CIObject obj) {
      if (obj == null) {
         return;
      } else {
         Lock.lock();
         this.m_repository.insert(obj);
         Lock.unLock();
      }
   }

   /**
    * Removes an object from the cache under the lock; it ignores null. Notification handlers call
    * it before marking the object deleted.
    */
   protected void delete(CIObject obj) {
      if (obj == null) {
         return;
      } else {
         Lock.lock();
         this.m_repository.delete(obj);
         Lock.unLock();
      }
   }

   /**
    * Passes an object to the repository's purge under the lock; it ignores null.
    */
   protected void purge(CIObject obj) {
      if (obj == null) {
         return;
      } else {
         Lock.lock();
         this.m_repository.purge(obj);
         Lock.unLock();
      }
   }

   public VxObjID getID() {
      return this.m_id;
   }

   /**
    * Reads the DatabaseId property and lets the repository read its own entries from the same
    * property set. Any failure, including a missing property, becomes DataMarshallException, and
    * m_id may already have been replaced when the repository step fails.
    */
   public void unmarshall(PropertySet pSet) throws DataMarshallException {
      try {
         this.m_id = (VxObjID)pSet.getProperty("DatabaseId").getValue();
         if (Debug.debug) {
            Debug.write(this, "Database Id: " + this.m_id);
         }

         this.m_repository.unmarshall(pSet);
         if (Debug.debug) {
            Debug.write(this, "Un-marshalled database object.");
         }

      } catch (Exception e) {
         if (Debug.debug) {
            Debug.write(this, e);
         }

         throw new DataMarshallException("Failed to un-marshall database object.");
      }
   }

   /**
    * Writes the DatabaseId property and then lets the repository add its own entries to the same
    * set; unmarshall reads back exactly this layout.
    */
   public void marshall(PropertySet pSet) throws DataMarshallException {
      try {
         pSet.insert(new Property(11, 0L, "DatabaseId", this.m_id));
         this.m_repository.marshall(pSet);
         if (Debug.debug) {
            Debug.write(this, "Marshalled database object.");
         }

      } catch (Exception e) {
         if (Debug.debug) {
            Debug.write(this, e);
         }

         throw new DataMarshallException("Failed to marshall database object.");
      }
   }

   /**
    * Reads one property set from the stream and unmarshalls it; a read failure becomes
    * DataMarshallException before any field changes.
    */
   public void fromInputStream(DOMInputStream is) throws DataMarshallException {
      PropertySet pSet = null;

      try {
         pSet = is.readPropertySet();
      } catch (Exception e) {
         if (Debug.debug) {
            Debug.write(this, e);
         }

         throw new DataMarshallException("Failed to read property set for database.");
      }

      this.unmarshall(pSet);
   }

   /**
    * Marshalls into a new property set and writes it to the stream; a write failure becomes
    * DataMarshallException.
    */
   public void toOutputStream(DOMOutputStream os) throws DataMarshallException {
      PropertySet pSet = new PropertySet();
      this.marshall(pSet);

      try {
         os.writePropertySet(pSet);
      } catch (Exception e) {
         if (Debug.debug) {
            Debug.write(this, e);
         }

         throw new DataMarshallException("Failed to write propertyset for database.");
      }
   }

   public int getDOMObjectType() {
      return DOMConstants.DATABASE_OBJECT;
   }

   public boolean isInValid() {
      return this.m_isInvalid;
   }

   /**
    * Releases the cache and every collaborator and marks the database invalid, but only after the
    * server connection is gone. It returns false, changing nothing, while connected, and true once
    * cleaned up.
    */
   public boolean cleanup() {
      if (Debug.debug) {
         Debug.write(this, "Cleaning up database.");
      }

      Lock.lock();
      if (this.isConnectedToServer()) {
         if (Debug.debug) {
            Debug.write(this, "Cleaning rejected as container is still connected.");
         }

         Lock.unLock();
         return false;
      } else {
         this.m_timeStamp = 0L;
         if (this.m_repository != null) {
            this.m_repository.cleanup();
         }

         this.m_repository = null;
         this.m_connection = null;
         this.m_iDatabaseListeners = null;
         this.m_notificationsQueue = null;
         this.m_eventTreeModel = null;
         this.m_id = null;
         // From here on, every guarded method sees the flag and returns or throws before touching
         // the fields nulled above.
         this.m_isInvalid = true;
         Lock.unLock();
         System.gc();
         if (Debug.debug) {
            Debug.write(this, "Database cleaned up.");
         }

         return true;
      }
   }

   public long getLastPingedTime() {
      return this.m_timeStamp;
   }

   public void setLastPingedTime(long time) {
      this.m_timeStamp = time;
   }

   /**
    * Opens an update sequence by raising the nesting count; every call must be matched by
    * updateSequenceEnd, or later notifications stay queued.
    */
   protected void updateSequenceStart() {
      Lock.lock();
      if (Debug.debug) {
         Debug.write(this, "In updateSequenceStart");
      }

      ++this.m_notificationSemaphore;
      Lock.unLock();
   }

   /**
    * Closes one level of an update sequence. The queued notifications are sent when the call is
    * forced, or when this is the outermost level and the queue is not empty. A call with the count
    * already at zero does nothing.
    */
   protected void updateSequenceEnd(boolean force) {
      Lock.lock();
      if (this.m_notificationSemaphore == 0) {
         Lock.unLock();
      } else {
         // For example, two nested starts raise the count to 2. The inner end, not forced, only
         // lowers it to 1; the outer end sees 1 and a non-empty queue, sends everything, and
         // lowers it to 0.
         if (Debug.debug) {
            Debug.write(this, "In updateSequenceEnd");
         }

         // queued notifications are sent when forced or when the outermost sequence ends
         if (force || this.m_notificationSemaphore <= 1 && !this.m_updateSequenceQueue.isEmpty()) {
            int nQueuedItems = this.m_updateSequenceQueue.size();

            for(int count = 0; count < nQueuedItems; ++count) {
               ChangeNotification cNotify = (ChangeNotification)this.m_updateSequenceQueue.elementAt(count);
               // The notifications are dispatched in queue order while the lock is held;
               // changeNotify only attaches them to the scheduler.
               this.changeNotify(cNotify);
            }

            this.m_updateSequenceQueue.clear();
            --this.m_notificationSemaphore;
            Lock.unLock();
         } else {
            // With an empty queue, or at an inner level that is not forced, only the count is
            // lowered and the queue is left as it is.
            if (this.m_notificationSemaphore != 0) {
               --this.m_notificationSemaphore;
            }

            Lock.unLock();
         }

      }
   }

   /**
    * Queues a notification for the current update sequence and prunes entries it makes redundant.
    * A delete removes every queued notification for the same object; any other notification
    * removes the first earlier one with an identical id. The new notification is then appended
    * last.
    */
   private void addToUpdateSequence(ChangeNotification cNotify) {
      if (cNotify == null) {
         return;
      }

      Lock.lock();
      if (!this.m_optimizeNotifications) {
         this.m_updateSequenceQueue.addElement(cNotify);
         Lock.unLock();
         return;
      }

      String cNotifyIdStr = cNotify.getNotificationId();
      VxObjID objId = cNotify.getObjectId();
      // For example, a queue of data.change X and relation.child X, followed by object.delete X,
      // keeps only the delete, because nothing about X matters after it is gone.
      if (cNotifyIdStr.indexOf("object.delete") != -1) {
         if (Debug.debug) {
            Debug.write(this, "Notification Optimization : check for delete notification");
         }

         Iterator iterator = this.m_updateSequenceQueue.iterator();

         while(iterator.hasNext()) {
            ChangeNotification oldNotification = (ChangeNotification)iterator.next();
            if (oldNotification.getObjectId().equals(objId)) {
               if (Debug.debug) {
                  Debug.write(this, "Notification Optimization :" + oldNotification.getNotificationId() + " removed because of delete notification");
               }

               iterator.remove();
            }
         }
      } else {
         if (Debug.debug) {
            Debug.write(this, "Notification Optimization : check for duplicate notification");
         }

         Enumeration enumeratorNotification = this.m_updateSequenceQueue.elements();

         while(enumeratorNotification.hasMoreElements()) {
            ChangeNotification oldNotification = (ChangeNotification)enumeratorNotification.nextElement();
            // Event ids include the object id, so this matches only the same kind of change on the
            // same object. For example, a queue of data.change X and relation.child Y, followed by
            // data.change X, becomes relation.child Y, then data.change X.
            if (oldNotification.getNotificationId().equals(cNotifyIdStr)) {
               if (Debug.debug) {
                  Debug.write(this, "Notification Optimization :" + oldNotification.getNotificationId() + " removed duplicate notification");
               }

               this.m_updateSequenceQueue.removeElement(oldNotification);
               break;
            }
         }
      }

      if (Debug.debug) {
         Debug.write(this, "Notification Optimization: Adding notificaiton to queue");
         Debug.write(this, cNotify.getNotificationId());
      }

      // The new notification is always appended last, after pruning, so each object's latest
      // change of each kind is the one that is sent.
      this.m_updateSequenceQueue.add(cNotify);
      Lock.unLock();
   }
}
