package com.priritia;

final class PublisherRunnable
  implements Runnable
{
  final EasyAppPublisher publisher;

  PublisherRunnable(EasyAppPublisher publisher)
  {
    this.publisher = publisher;
  }

  public final void run()
  {
    // Only forwards the stored publisher to EasyAppPublisher.updateDisplay.
    EasyAppPublisher.updateDisplay(this.publisher);
  }
}
