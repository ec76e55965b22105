package com.velmebex.express.printer.util;

/**
   BoundedObjectPool a stack of pooled objects that starts with 128 slots by default
   and grows up to an optional limit; pushes beyond the limit are rejected.
*/
public class BoundedObjectPool<T>
{
   /**
    * Starting slot count when no size is given; the default constructor also sets no limit.
    */
   public static final int DEFAULT_CAPACITY = 128;

   private Object[] elements;
   private int capacity;
   private final int maxSize;
   private int top = -1;

   private static final int NO_LIMIT = -1;

   public BoundedObjectPool()
   {
      this(DEFAULT_CAPACITY, NO_LIMIT);
   }

   // limit is the maximum size of this ObjectPool.
   // if it is NO_LIMIT, it can grow bigger and bigger.
   public BoundedObjectPool(int size, int limit)
   {
      // With a limit set, the starting capacity is clamped to it: size 128 with limit 50 gives
      // capacity 50.
      if (size <= limit || limit <= NO_LIMIT)
      {
         this.capacity = size;
      }
      else
      {
         this.capacity = limit;
      }
      this.maxSize = limit;
      // The array length is always size, even when capacity was clamped lower; pushes only ever
      // use slots below capacity.
      elements = new Object[size];
   }

   private void grow()
   {
      // grow to 2 times larger, until it reaches
      // the limit.
      int growSize = capacity * 2;

      // Doubling is capped at the limit. For example, capacity 128 with limit 300 grows to 256,
      // then to 300, and the next full push is refused.
      if (maxSize != NO_LIMIT && growSize > maxSize)
      {
         growSize = maxSize;
      }

      Object[] newElements = new Object[growSize];
      // Only the first capacity slots are copied; every live entry sits below top, which is under
      // capacity.
      System.arraycopy(elements, 0, newElements, 0, capacity);
      elements = newElements;
      this.capacity = growSize;
   }

   public synchronized void clear()
   {
      if (top > -1)
      {
         for (int i = 0; i < top + 1; i++)
         {
            elements[i] = null;
         }
      }

      top = -1;
   }

   @SuppressWarnings("unchecked")
   public synchronized T pop()
   {
      // An empty pool returns null, so a pushed null cannot be told apart from empty.
      if (top == -1)
         return null;

      T popped = (T) elements[top];
      top--;

      // Clearing the vacated slot keeps the pool from holding the handed-out object.
      elements[top + 1] = null;
      return popped;
   }


   public synchronized boolean push(T obj)
   {
      // top is raised first and rolled back on rejection, so a refused push leaves the pool
      // unchanged.
      top++;

      if (top == capacity)
      {
         if (maxSize != NO_LIMIT && capacity >= maxSize)
         {
            top--;
            return false;
         }
         grow();
      }

      elements[top] = obj;

      return true;
   }


}
