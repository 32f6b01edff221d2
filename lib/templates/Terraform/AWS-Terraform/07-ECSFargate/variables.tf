variable "cluster_name" { type = string }
variable "vpc_id" { type = string }
variable "subnets" { type = list(string) }
variable "source_cidr_blocks" { type = list(string) }
variable "name" { type = string }
variable "aws_region" { type = string }
variable "cpu" { type = string }
variable "memory" { type = string }
variable "scale_min_capacity" { type = number }
variable "scale_max_capacity" { type = number }
variable "container_name" { type = string }
variable "cloudwatch_name" { type = string }
variable "container_image" { type = string }
variable "container_log_retention_in_days" { type = string }
variable "container_port" { type = string }
variable "container_toport" { type = string }
variable "container_definitions" {
  description = "Path of the container definition template"
  type        = string
}
variable "desired_count" { type = number }
variable "assign_public_ip" { type = bool }
variable "environment" {
  type = list(object({ name = string, value = string }))
}
variable "lb_arn" { type = string }
variable "aws_lb_listener_rule_priority" { type = string }
variable "target_group_name" { type = string }
variable "target_group_port" { type = string }
variable "healthy_check_path" { type = string }
variable "health_check_grace_period_seconds" { type = number }
variable "path_pattern" { type = string }
variable "tags" {
  type    = map(string)
  default = {}
}
