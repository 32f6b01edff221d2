using System;
using System.Threading;
using System.Threading.Tasks;
using Microsoft.Extensions.Configuration;
using Microsoft.Extensions.Hosting;
using Microsoft.Extensions.Logging;

namespace Infrastructure.Common
{
    /// <summary>
    /// Runs at the interval "Scheduler:IntervalSeconds" (default 60) and logs each run; the jobs
    /// of the source application are hooked in here.
    /// </summary>
    public class SchedulerService : BackgroundService
    {
        private readonly ILogger<SchedulerService> _logger;
        private readonly TimeSpan _interval;

        public SchedulerService(ILogger<SchedulerService> logger, IConfiguration configuration)
        {
            _logger = logger;
            _interval = TimeSpan.FromSeconds(int.TryParse(configuration["Scheduler:IntervalSeconds"], out var seconds) ? seconds : 60);
        }

        protected override async Task ExecuteAsync(CancellationToken stoppingToken)
        {
            while (!stoppingToken.IsCancellationRequested)
            {
                _logger.LogInformation("Scheduler run at {Time}", DateTimeOffset.Now);
                await Task.Delay(_interval, stoppingToken);
            }
        }
    }
}
