/*
 * Base for event loggers that save BusinessEvent objects built from a description and optional
 * type. Subclasses supply saveEvent and choose through isAsync whether saving runs on the calling
 * thread or on a fixed pool created in the constructor. Each logEvent overload funnels into
 * doSaveWork.
 */
package com.selrero.framework.event.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractEventLogger{
	private final int threadPoolSize = 10;
	private ExecutorService executor;

	public void logEvent( String description ){
		doSaveWork( new BusinessEvent( description ) );
	}

	public void logEvent( String description, String type ){
		doSaveWork( new BusinessEvent( description, type ) );
	}

	public void logEvent( BusinessEvent event ){
		doSaveWork( event );
	}

	/**
	 * isAsync and getThreadPoolSize run here, before subclass fields are set, so they must not
	 * depend on subclass instance state.
	 */
	protected AbstractEventLogger(){
		if( isAsync() ){
			executor = Executors.newFixedThreadPool( getThreadPoolSize() );
		}
	}

	public int getThreadPoolSize(){
		return threadPoolSize;
	}

	protected void doSaveWork( BusinessEvent event ){
		// isAsync must keep returning what it returned at construction; otherwise executor is null
		// here.
		if( isAsync() ){
			executor.execute( new EventSaverThread( event ) );
		}else{
			saveEvent( event );
		}
	}

	protected abstract void saveEvent( BusinessEvent event );

	public abstract boolean isAsync();

	class EventSaverThread implements Runnable{
		private BusinessEvent event;

		public EventSaverThread( BusinessEvent event ){
			this.event = event;
		}

		@Override
		public void run(){
			saveEvent( event );
		}
	}
}
