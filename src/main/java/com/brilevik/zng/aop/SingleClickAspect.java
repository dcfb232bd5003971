package com.brilevik.zng.aop;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Drops a call of a {@link SingleClick} method that comes within its interval after the last one
 * of the same method with the same arguments.
 */
@Aspect
public class SingleClickAspect {

    private long mLastTime;
    /**
     * An aspect is one instance by default, so this one last call is shared by every SingleClick
     * method.
     */
    private String mLastTag;

    @Pointcut("execution(@com.brilevik.zng.aop.SingleClick * *(..))")
    public void method() {
    }

    @Around("method() && @annotation(singleClick)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        StringBuilder builder = new StringBuilder(joinPoint.getSignature().toLongString());
        for (Object arg : joinPoint.getArgs()) {
            // Arguments join the tag through their toString, so two calls match only if those
            // texts match.
            builder.append(',').append(arg);
        }
        String tag = builder.toString();
        long now = SystemClock.uptimeMillis();
        // Example with 1000 ms: a repeat 400 ms after the last run is dropped, one 1000 ms after
        // runs.
        if (now - mLastTime < singleClick.value() && tag.equals(mLastTag)) {
            return;
        }
        // Only calls that run move the window; dropped repeats do not extend it.
        mLastTime = now;
        mLastTag = tag;
        joinPoint.proceed();
    }
}
