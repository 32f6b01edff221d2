data "aws_ecs_cluster" "cluster" {
  cluster_name = var.cluster_name
}

data "aws_lb_listener" "http" {
  load_balancer_arn = var.lb_arn
  port              = 80
}

resource "aws_cloudwatch_log_group" "log" {
  name              = var.cloudwatch_name
  retention_in_days = tonumber(var.container_log_retention_in_days)
  tags              = var.tags
}

resource "aws_iam_role" "execution" {
  name = "${var.name}-execution"
  assume_role_policy = jsonencode({
    Version = "2012-10-17"
    Statement = [{
      Action    = "sts:AssumeRole"
      Effect    = "Allow"
      Principal = { Service = "ecs-tasks.amazonaws.com" }
    }]
  })
}

resource "aws_iam_role_policy_attachment" "execution" {
  role       = aws_iam_role.execution.name
  policy_arn = "arn:aws:iam::aws:policy/service-role/AmazonECSTaskExecutionRolePolicy"
}

resource "aws_ecs_task_definition" "task" {
  family                   = var.name
  requires_compatibilities = ["FARGATE"]
  network_mode             = "awsvpc"
  cpu                      = var.cpu
  memory                   = var.memory
  execution_role_arn       = aws_iam_role.execution.arn
  container_definitions = templatefile(var.container_definitions, {
    container_name  = var.container_name
    container_image = var.container_image
    container_port  = var.container_port
    aws_region      = var.aws_region
    log_group       = aws_cloudwatch_log_group.log.name
    environment     = jsonencode(var.environment)
  })
  tags = var.tags
}

resource "aws_security_group" "service" {
  name   = "${var.name}-sg"
  vpc_id = var.vpc_id

  ingress {
    from_port   = tonumber(var.container_port)
    to_port     = tonumber(var.container_toport)
    protocol    = "tcp"
    cidr_blocks = var.source_cidr_blocks
  }

  egress {
    from_port   = 0
    to_port     = 0
    protocol    = "-1"
    cidr_blocks = ["0.0.0.0/0"]
  }
  tags = var.tags
}

resource "aws_lb_target_group" "tg" {
  name        = var.target_group_name
  port        = tonumber(var.target_group_port)
  protocol    = "HTTP"
  vpc_id      = var.vpc_id
  target_type = "ip"

  health_check {
    path = var.healthy_check_path
  }
  tags = var.tags
}

resource "aws_lb_listener_rule" "rule" {
  listener_arn = data.aws_lb_listener.http.arn
  priority     = tonumber(var.aws_lb_listener_rule_priority)

  action {
    type             = "forward"
    target_group_arn = aws_lb_target_group.tg.arn
  }

  condition {
    path_pattern {
      values = [var.path_pattern]
    }
  }
}

resource "aws_ecs_service" "service" {
  name                              = var.name
  cluster                           = data.aws_ecs_cluster.cluster.arn
  task_definition                   = aws_ecs_task_definition.task.arn
  desired_count                     = var.desired_count
  launch_type                       = "FARGATE"
  health_check_grace_period_seconds = var.health_check_grace_period_seconds

  network_configuration {
    subnets          = var.subnets
    security_groups  = [aws_security_group.service.id]
    assign_public_ip = var.assign_public_ip
  }

  load_balancer {
    target_group_arn = aws_lb_target_group.tg.arn
    container_name   = var.container_name
    container_port   = tonumber(var.container_port)
  }

  depends_on = [aws_lb_listener_rule.rule]
  tags       = var.tags
}

resource "aws_appautoscaling_target" "scale" {
  min_capacity       = var.scale_min_capacity
  max_capacity       = var.scale_max_capacity
  resource_id        = "service/${var.cluster_name}/${aws_ecs_service.service.name}"
  scalable_dimension = "ecs:service:DesiredCount"
  service_namespace  = "ecs"
}
